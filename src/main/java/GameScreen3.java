import javax.microedition.lcdui.Graphics;

public final class GameScreen3 extends Screen {
	public final void render(Graphics g) {
		GameMain.tableRenderer.drawTable(g);

		// the current player's seat blinks
		if (GameMain.currentPlayer!=GameMain.players.firstOpponent) 
			GameMain.tableRenderer.drawSeat(g, GameMain.players , true);
		else if (frames % 10 < 7)
			GameMain.tableRenderer.drawSeat(g, GameMain.players , true);

		// Same pattern for each player: drawn every frame unless it is the current player, which
		// is hidden on 3 of every 10 frames.
		if (GameMain.currentPlayer!=GameMain.players.secondOpponent) 
			GameMain.tableRenderer.drawHand(g, GameMain.players , true);
		else if (frames % 10 < 7)
			GameMain.tableRenderer.drawHand(g, GameMain.players , true);

		if (GameMain.currentPlayer!=GameMain.players.thirdOpponent) 
			GameMain.tableRenderer.drawDiscard(g, GameMain.players , true);
		else if (frames % 10 < 7)
			GameMain.tableRenderer.drawDiscard(g, GameMain.players , true);

		if (GameMain.currentPlayer!=GameMain.players.human) 
			GameMain.tableRenderer.drawSeatAt(g, GameMain.players, -100);
		else if (frames % 10 < 7)
			GameMain.tableRenderer.drawSeatAt(g, GameMain.players, -100);

		// The overlay appears only from frame 8 on.
		if (frames > 7)
			GameMain.tableRenderer.drawOverlay(g, GameMain.players);
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case 8:
			// A negative switchFrame lets this key advance. Otherwise the key is ignored and tick
			// does the switch.
			if (GameMain.switchFrame < 0)
				GameMain.showScreen(GameMain.nextScreenId);
			break;
		}
	}

	public final void tick() {
		super.tick();
		// This is an exact match, so the switch fires once, on that frame.
		if (frames ==GameMain.switchFrame)
			GameMain.showScreen(GameMain.nextScreenId);
	}
}
