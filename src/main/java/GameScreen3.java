/*
 * Draws the table each frame and makes the hand whose row equals app.activeHand blink; the player
 * image appears only once frames exceeds 7. It also sends app.actionCode through app.pressKey,
 * either from tick when frames reaches app.actionDelay or on key 8 when actionDelay is negative.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreen3 extends Screen {
	public final void render(Graphics g) {
		app.renderer.paintBackground(g);

		// the current player's seat blinks
		if (app.activeHand!=app.table.statRow) 
			app.renderer.paintLeftHand(g, app.table , true);
		else if (frames % 10 < 7)
			app.renderer.paintLeftHand(g, app.table , true);

		if (app.activeHand!=app.table.reserveRow) 
			app.renderer.paintTopHand(g, app.table , true);
		else if (frames % 10 < 7)
			app.renderer.paintTopHand(g, app.table , true);

		if (app.activeHand!=app.table.spareRow) 
			app.renderer.paintRightHand(g, app.table , true);
		else if (frames % 10 < 7)
			app.renderer.paintRightHand(g, app.table , true);

		if (app.activeHand!=app.table.playerRow) 
			app.renderer.paintBottomHand(g, app.table, -100);
		else if (frames % 10 < 7)
			app.renderer.paintBottomHand(g, app.table, -100);

		if (frames > 7)
			app.renderer.paintPlayerImage(g, app.table);
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case 8:
			// A negative actionDelay lets this key advance. Otherwise the key is ignored and tick
			// does the switch.
			if (app.actionDelay < 0)
				app.pressKey(app.actionCode);
			break;
		}
	}

	public final void tick() {
		super.tick();
		// This check runs after super.tick(), and because it tests equality the action fires at a
		// single value of frames.
		if (frames ==app.actionDelay)
			app.pressKey(app.actionCode);
	}
}
