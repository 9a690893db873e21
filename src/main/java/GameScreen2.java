/*
 * Draws the card table every frame and turns key codes into cursor moves and card selection in the
 * player's row. The count the selection must reach is board.counts[0], the number of cards in the
 * table's first row. The cursor runs over the card indexes plus two end positions, -1 and -2, and
 * is steered to them when a selection is ready. Code 8 on either end position sets game.forced and
 * sends code 25 through Game.pressKey.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreen2 extends Screen {

	// cursor: индекс карты в руке игрока, -1 и -2 — особые позиции
	public int cursor = 0, pileCount, topValue;

	public final void render(Graphics g) {
		// While bura is on and it is the player's pile, the cursor is held at -1 on every
		// render.
		if (app.bura && app.activeHand == app.table.playerRow)
			cursor = -1;

		// --------------- Отрисовка стола ---------------
		app.renderer.paintBackground(g);
		app.renderer.paintLeftHand(g, app.table, false);
		app.renderer.paintTopHand(g, app.table, false);
		app.renderer.paintRightHand(g, app.table, false);
		app.renderer.paintTrumpSuit(g, app.table);
		app.renderer.paintBoard(g, app.table);
		app.renderer.paintBottomHand(g, app.table, cursor);
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case 1:
			// Code 1 only ever jumps to an end position: -1 once something is selected while the
			// first row is empty, or -2 or -1 by matchesPattern once the selection size equals the
			// first row's count; otherwise the cursor stays where it is.
			pileCount = RoundController.countSelected(app.table.playerRow);
			topValue = app.table.board.counts[0];
			if (topValue == 0 && pileCount > 0) {
				cursor = -1;
			} else if (topValue != 0 && pileCount == topValue) {
				if (app.table.matchesPattern(app.table.playerRow)) {
					cursor = -2;
					break;
				} else {
					cursor = -1;
					break;
				}
			}
			break;

		case 2:
			// Stepping left past card 0 gives -1 and then -2, and each is kept only while its
			// submit condition holds, otherwise the cursor wraps to the last card; e.g. first row
			// of 2, two cards selected, no pattern match: 0 goes to -1, the next press to -2,
			// which then wraps to count-1.
			cursor--;
			pileCount = RoundController.countSelected(app.table.playerRow);
			topValue = app.table.board.counts[0];
			if (app.bura && topValue == 0) {
				cursor = -1;
				return;
			}
			if (cursor == -1) {
				if (topValue == 0 && pileCount == 0) {
					cursor = app.table.playerRow.count - 1;
					return;
				}
				if (topValue != 0 && pileCount != topValue) {
					cursor = app.table.playerRow.count - 1;
					return;
				}
			}
			if (cursor == -2) {

				if (topValue == 0) {
					cursor = app.table.playerRow.count - 1;
					return;
				}
				if (topValue != 0 && pileCount != topValue) {
					cursor = app.table.playerRow.count - 1;
					return;
				}
				if (pileCount == topValue && !app.table.matchesPattern(app.table.playerRow)) {
		
					cursor = app.table.playerRow.count - 1;
					return;
				}
			} else if (cursor < -2) {
				cursor = app.table.playerRow.count - 1;
				return;
			}
			break;

		case 5:
			cursor++;
			pileCount = RoundController.countSelected(app.table.playerRow);
			topValue = app.table.board.counts[0];
			if (app.bura && topValue == 0) {
				
				cursor = -1;
				return;
			}
			// Past the last card the checks run in order: -1 for a started selection on an empty
			// first row, -2 for a full matching selection, -1 for a full one that does not match,
			// else wrap to card 0.
			if (cursor > app.table.playerRow.count - 1) {

				if (topValue == 0 && pileCount != 0) {
			
					cursor = -1;
					return;
				}
				if(topValue != 0 && pileCount == topValue && app.table.matchesPattern(app.table.playerRow)) 
				{
					cursor = -2;
					return;
				}
				if(topValue != 0 && pileCount == topValue) 
				{
				cursor = -1;
				return;
				}
				cursor = 0;
				return;
			}
			break;

		case 6:
			cursor = 0;
			break;

		case 8:
			pileCount = RoundController.countSelected(app.table.playerRow);

			topValue = app.table.board.counts[0];
			if (cursor > -1 && cursor < app.table.playerRow.count) {
				// On an empty first row toggleCard makes the choice, and the cursor jumps to -1
				// once all the cards in the hand or three cards are selected.
				if (topValue == 0) {
					
					app.table.toggleCard(app.table.playerRow, cursor, app.autoMove);
					pileCount = RoundController.countSelected(app.table.playerRow);
					if (pileCount == app.table.playerRow.count || pileCount == 3) {
						cursor = -1;
						return;
					}
					break;
				} else if (pileCount < topValue) {
					app.table.playerRow.selected[cursor] = !app.table.playerRow.selected[cursor];
					if (RoundController.countSelected(app.table.playerRow) == topValue) {
						if (app.table.matchesPattern(app.table.playerRow)) {
							cursor = -2;
							return;
						} else {
							cursor = -1;
						}
					}	
				} else {
					if (app.table.playerRow.selected[cursor]) {
						app.table.playerRow.selected[cursor] = !app.table.playerRow.selected[cursor];
						return;
					}
					break;
				}
			} else if (cursor == -1)
			{
				// On -1, forced is true when the first row is empty and false when answering with
				// a full selection; -2 always submits with forced true and needs matchesPattern.
				if (topValue == 0 && pileCount > 0) {
					cursor = 0;
					app.forced = true;
					app.pressKey(25);
					return;
				} else if (topValue != 0 && pileCount == topValue) {
					cursor = 0;
					app.forced = false;
					app.pressKey(25);
					return;
				}
			} else if (cursor == -2) 
			{
				if(pileCount == topValue && app.table.matchesPattern(app.table.playerRow)) {
					cursor = 0;
					app.forced = true;
					app.pressKey(25);
					return;
				}
			}
		}
	}
}
