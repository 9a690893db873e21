/*
 * Builds the Bura rules text in Russian, with penalty thresholds worked out from app.playerCount,
 * then wraps it into screen-wide lines and shows it as a scrollable view. render moves through
 * three states. State 0 paints a please-wait message and returns. State 1 wraps the text with the
 * current Graphics font, and state 2 repaints only when dirty is set. setText puts the screen back
 * in state 0 at the top, so new text is wrapped again, and onKey changes scrollOffset and marks
 * the screen dirty.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RulesScreen extends Screen {
	private int state = 0;
	private String text = "NO TEXT";
	private String[] lines;
	private int scrollOffset = 0;

	public RulesScreen() {
		buildRules();
	}

	public final void setText(String text) {
		this.text = text;
		state = 0;
		scrollOffset = 0;
	}
	
	/**
	 * Thresholds use integer division of 120. For 3 players, 120/(2*3)=20, so 0 to 20 points costs
	 * 4, 21 to 40 costs 2, and more than 40 costs nothing. For 4 players the bounds are 15, 16 to
	 * 30, and over 30. A playerCount other than 2 to 4 leaves the players word empty.
	 */
	public final void buildRules(){
		String players = "";
		switch(app.playerCount){
			case 2:
				players = "двоих";
				break;
			case 3:
				players = "троих";
				break;
			case 4:
				players = "четверых";
				break;
		}
		
		setText(
		/* BURA */ "БУРА.##" +
		/* PLAYERS_RULE */ "Число игроков от 2 до 4. Игра состоит из нескольких розыгрышей. В конце каждого розыгрыша игрокам начисляются штрафные очки. Если игрок набирает 12 (или более) очков игра заканчивается.#" +
		/* AIM_RULE */ "Цель игры: набрать меньше всех штрафов.#" +
		/* ORDER_RULE */ "В начале игры игроки \"кусаются\", т.е. каждый тянет из колоды карту. У кого меньшая, тот ходит первым. В начале остальных розыгрышей, первым ходит тот, кто взял последнюю взятку в предыдущем розыгрыше.##" +

		/* ROZYGRISH_RULES */ "Правила розыгрыша.##" +
		/* DECK_RULE */	"Играют колодой из 36 карт. Старшинство карт: Т,10,К,Д,В,9,8,7,6. Каждому раздаётся по 3 карты. Кладётся козырь, остальные карты - прикуп.#" +

		/* CARDS_RULE */ "Ходить можно с одной, двух или трех карт одной масти. Игроки по очереди должны положить столько же карт. Если игрок бьёт карты лежащие на столе, то его карты кладутся в открытую, и следующий игрок должен бить уже их. Если карты сбрасываются, то их кладут рубашкой вверх. Покрыть карту можно старшей в масти или козырем, а сбросить любую. Когда все игроки сходили, побивший старшими картами берет взятку и получает право первого хода. После каждой взятки игроки добирают карты из прикупа до трех. ##" +
		/* BURA_RULE */ "Если у игрока три козыря (БУРА) или три туза с козырным (Московская БУРА), он может ходить вне очереди всеми картами. Когда БУРА сразу у нескольких игроков, то первым ходит тот, чья очередь раньше. Если игрок своими козырями может побить БУРУ соперника, то он забирает взятку.##" +
		/* END_ROZYGRISH_RULE */	"Когда карты на руках и в прикупе заканчиваются, подсчитываются очки набранные игроками в своих взятках. Цена карт: Т - 11 очков; 10 - 10; К - 4; Д - 3; В - 2; 9,8,7,6 - 0. Чем меньше очков, тем выше штраф.##" +

		/* PUNBISHES */ "Штрафные очки.#" +
		/* START_PUNBISHES */ "Правила начисления штрафов зависит от числа игроков. "+
		/* OUR_PUNBISH_RULES */ "У Вас в настройках выбрана игра на "+players+", для этого случая правила такие: " +
		/* HAVENT_COP */ "Если игрок не взял взяток - штраф 6 очков. " +
		/* SMALL_COP */ "Если сумма очков во взятках от 0 до "+(120/(2*app.playerCount))+" - штраф 4 очка. "+
		/* MIDLE_COP */ "Если сумма от "+(120/(2*app.playerCount)+1) + " до " + 120/app.playerCount+" - штраф 2 очка. "+
		/* BIG_COP */ "Если сумма больше " + 120/app.playerCount +" - штраф не начисляется."+
		/* END_PUNBISHES */	"##"+
		/* MORE_GAMES */ "Другие игры смотрите на сайте:#www.games.example#wap.games.example"
			);
	}
	

	// Splits the text into screen-wide lines; '#' forces a line break.
	private void wrapText(Graphics g) {
		// Each pass scans until the prefix up to character i is wider than width-4, which leaves
		// room for the 2-pixel margin used in render, or until character i is '#'. For "ab#cd" the
		// scan stops at i=2, giving the line "ab", and the remaining "#cd" loses its '#' to become
		// "cd". A "##" pair therefore produces an empty line.
		Font f = g.getFont();

		Vector lv = new Vector();
		String text = this.text;
		while (text.length() > 0) {
			int i;
			for (i = 0; i < text.length(); i++)
				if (f.stringWidth(text.substring(0, i + 1)) > width - 4
						|| text.charAt(i) == '#')
					break;
			String s = text.substring(0, i);
			text = text.substring(i);
			if (text.length() > 0 && text.charAt(0) == '#')
				text = text.substring(1);
			lv.addElement(s);
		}
		lines = new String[lv.size()];
		lv.copyInto(lines);
	}


	public final void render(Graphics g) {

		if (state == 0) {
			Font f = g.getFont();

			fillBackground(g);

			g.setColor(0xffffff);

			g.drawString("Пожалуйста,",width / 2,20,Graphics.HCENTER | Graphics.TOP);
			g.drawString("подождите...",width / 2,20 + f.getHeight() + 2,Graphics.HCENTER | Graphics.TOP);
			// Wrapping waits until the next render call, so the wait message has already been
			// painted while the text is measured.
			state = 1;

			return;
		}

		if (state == 1) {
			wrapText(g);
			state = 2;
		}

		if (!dirty)
			return;
		dirty = false;

		Font f = g.getFont();

		fillBackground(g);

		g.setColor(0xffffff);

		// Lines are drawn from scrollOffset until y reaches height. Indices past the end draw
		// empty strings, so scrolling to the last line leaves the rest of the screen blank.
		int y = 2;
		int i = scrollOffset;
		do {
			String s = i < lines.length ? lines[i] : "";
			g.drawString(s, 2, y, Graphics.TOP | Graphics.LEFT);
			y += f.getHeight() + 2;
			i++;
		} while (y < height);
	}

	/**
	 * Key 8 dispatches action 3, key 1 scrolls up no further than 0, and key 6 scrolls down until
	 * the last line is at the top. lines stays null until the text is wrapped, which blocks
	 * downward scrolling. Any key, handled or not, sets dirty.
	 */
	public final void onKey(int keyCode) {
		switch (keyCode) {
		case 8:
			game.canvas.dispatchAction(3);
			break;
		case 1:
			if (scrollOffset > 0)
				scrollOffset--;
			break;
		case 6:
			if (lines != null && scrollOffset < lines.length - 1)
				scrollOffset++;
			break;
		}
		dirty = true;
		System.gc();
	}
}
