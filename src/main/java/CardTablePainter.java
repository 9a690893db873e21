/*
 * Paints a card-game table on a MIDP Graphics, using images fetched once in the constructor from
 * the inherited game object's image store. All layout comes from the screen size (width rounded
 * down to even) and the card-back size, so the constructor must finish before any paint call. Each
 * public paint method reads a RoundController's rows, board, deck or taken-card list, plus game
 * fields such as activeHand, playerCount and bura, and draws one part of the scene. The caller
 * picks which parts to draw. paintBackground fills the whole screen, so anything drawn before it
 * is covered. Card faces come from a 36-image array indexed by suit * 9 + value.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every drawImage call uses anchor 20, which is Graphics.TOP | Graphics.LEFT, so each x, y given
 * is an image's top-left corner.
 */
public final class CardTablePainter extends GameHolder {
  private Image cardBack;
  private Image cardBackSideways;
  /**
   * Card faces are indexed by suit * 9 + value. For example, suit 2 with value 3 gives image 21.
   */
  private Image[] cardImages;
  private Image[] suitImages;
  private Image pointer;
  private Image give;
  private Image cover;
  private Image tick;
  private Image move;
  private Image strl;
  private Image strr;
  private Image strd;
  private Image bura;
  private Image press5;
  private Image kus;
  private Image leftNorm;
  private Image leftMoving;
  private Image topNorm;
  private Image topMoving;
  private Image rightNorm;
  private Image rightMoving;
  private Image my;
  private Image ywin;
  private Image[] playerImages;
  /**
   * Screen width, rounded down to an even number in the constructor. All horizontal centering uses
   * this value.
   */
  private int width;
  private int height;
  /**
   * Size of the upright card back. Card faces are drawn at the same positions, so every layout
   * step is measured in these units.
   */
  private int cardW;
  private int cardH;
  
  public CardTablePainter() {
    cardBack = super.game.images.getImage("bkv");
    cardBackSideways = super.game.images.getImage("bkh");
    cardImages = new Image[36];
    pointer = super.game
      .images.getImage("pointer");
    cover = super.game
      .images.getImage("cover");
    give = super.game
      .images.getImage("give");
    move = super.game
      .images.getImage("move");
    strl = super.game
      .images.getImage("strl");
    strr = super.game
      .images.getImage("strr");
    tick = super.game
      .images.getImage("tick");
    bura = super.game
      .images.getImage("bura");
    my = super.game
      .images.getImage("my");
    ywin = super.game
      .images.getImage("ywin");
    strd = super.game
      .images.getImage("strd");
    kus = super.game
      .images.getImage("kus");
    press5 = super.game
      .images.getImage("press5");
    leftNorm = super.game
      .images.getImage("pl20");
    leftMoving = super.game
      .images.getImage("pl21");
    topNorm = super.game
      .images.getImage("pl30");
    topMoving = super.game
      .images.getImage("pl31");
    rightNorm = super.game
      .images.getImage("pl40");
    rightMoving = super.game
      .images.getImage("pl41");
    suitImages = new Image[4];
    playerImages = new Image[super.game.playerCount];
    // Card faces load from keys "0" to "35", matching the suit * 9 + value index used by the paint
    // methods.
    for (int counter2 = 0; counter2 < 36; counter2++)
      cardImages[counter2] = super.game.images.getImage(
      new StringBuffer().append("").append(counter2).toString());
    for (int counter0 = 0; counter0 < 4; counter0++)
      suitImages[counter0] = super.game.images.getImage(
      new StringBuffer().append("Suit").append(counter0).toString());
    // One portrait per player, loaded from keys numbered from 1. Index 0 holds the key ending in
    // 1.
    for (int counter1 = 0; counter1 < super.game.playerCount; counter1++)
      playerImages[counter1] = super.game.images.getImage(
      new StringBuffer().append("plfm").append(counter1 + 1).toString());
    width = super.game.screenWidth;
    height = super.game.screenHeight;
    // Halving and then doubling in integer math drops an odd pixel. For example, 177 becomes 176.
    width = width / 2 * 2;
    cardW = cardBack.getWidth();
    cardH = cardBack.getHeight();
  }
  
  public final void paintBackground(Graphics g) {
    g.setColor(0, 128, 0);
    g.fillRect(0, 0, width, height);
  }
  
  /**
   * Draws the left opponent's column when there are 3 or 4 players. Cards are face up only when
   * open is set, or when bura is on and this hand is active.
   */
  public final void paintLeftHand(Graphics g, RoundController rc, boolean open) {
    Image img;
    if (super.game.playerCount == 4 || super.game.playerCount == 3) {
      img = leftNorm;
      if (super.game.activeHand == rc.statRow)
        img = leftMoving;
      int y1;
      // The name plate sits below the centre by about one card plus two overlap steps. It is
      // pulled up when it would run off the bottom.
      if ((y1 = (height + 2 * (cardH / 3 + 1) + cardH) / 2) +
        img.getHeight() > height)
        y1 = height - img.getHeight();
      g.drawImage(img, 1, y1, 20);
      // The default top margin is 37 px. When the stacked column is shorter than height - 74, the
      // column is centred instead. Example: cardH 40 gives a step of 14; six cards need 5 * 14 +
      // 40 = 110 px; on a 208 px screen, y0 = (208 - 110) / 2 = 49.
      int y0 = 37;
      if ((rc.statRow.count - 1) * (cardH / 3 + 1) +
        cardH < height - 74)
        y0 = (height - ((rc.statRow.count - 1) * (cardH / 3 + 1) +
          cardH)) / 2;
      int ydiff = 1;
      // Spreads the cards over the space between the margins, capped at a third of a card.
      // Example: height 160, cardH 40, 8 cards keeps y0 = 37, so ydiff = (160 - 74 - 40) / 7 = 6,
      // which overlaps the cards tightly.
      if (rc.statRow.count > 1)
        ydiff = (height - 2 * y0 - cardH) /
          (rc.statRow.count - 1);
      if (ydiff > cardH / 3 + 1)
        ydiff = cardH / 3 + 1;
      for (int counter0 = 0; counter0 < rc.statRow.count;
      counter0++) {
        img = cardBack;
        if (open || (super.game.bura &&
          super.game.activeHand == rc.statRow)) {
          Card aCard;
          int i = (aCard =
            rc.statRow.slots[counter0]).suit * 9 + aCard.value;
          img = cardImages[i];
        }
        g.drawImage(img, 3, y0 + ydiff * counter0, 20);
      }
    }
  }
  
  /**
   * Draws the opposite hand across the top when there are 2 or 4 players. It uses the same open
   * and bura rule as the side hands.
   */
  public final void paintTopHand(Graphics g, RoundController rc, boolean open) {
    Image img;
    if (super.game.playerCount == 4 || super.game.playerCount == 2) {
      img = topNorm;
      if (super.game.activeHand == rc.reserveRow)
        img = topMoving;
      int x1;
      // Places the name plate left of a three-card-wide band centred at the top. It is clamped to
      // x = 1 when there is no room.
      if ((x1 = (width - 3 * cardW - 2) / 2 - img.getWidth()) < 1)
        x1 = 1;
      g.drawImage(img, x1, 1, 20);
      int x0 = 35;
      // The default horizontal margin is 35 px. A row narrower than width - 70 is centred instead.
      if (rc.reserveRow.count * cardW < width - 70)
        x0 = (width - rc.reserveRow.count *
          cardW) / 2;
      int xdiff = 1;
      if (rc.reserveRow.count > 1)
        xdiff = (width - 2 * x0 - cardW) /
          (rc.reserveRow.count - 1);
      if (xdiff > cardW)
        xdiff = cardW + 1;
      for (int counter0 = 0; counter0 < rc.reserveRow.count;
      counter0++) {
        img = cardBack;
        if (open || (super.game.bura &&
          super.game.activeHand == rc.reserveRow)) {
          Card aCard;
          int i = (aCard =
            rc.reserveRow.slots[counter0]).suit * 9 + aCard.value;
          img = cardImages[i];
        }
        g.drawImage(img, x0 + xdiff * counter0, 3, 20);
      }
    }
  }
  
  /**
   * Mirrors paintLeftHand on the right edge, for 3 or 4 players.
   */
  public final void paintRightHand(Graphics g, RoundController rc, boolean open) {
    Image img;
    if (super.game.playerCount == 4 || super.game.playerCount == 3) {
      img = rightNorm;
      if (super.game.activeHand == rc.spareRow)
        img = rightMoving;
      int y1;
      if ((y1 = (height + 2 * (cardH / 3 + 1) + cardH) / 2) +
        img.getHeight() > height)
        y1 = height - img.getHeight();
      g.drawImage(img, width - img.getWidth(), y1, 20);
      // Right-aligns the column with a 3 px gap from the screen edge.
      int x0 = width - cardW - 3;
      int y0 = 37;
      if ((rc.spareRow.count - 1) * (cardH / 3 + 1) +
        cardH < height - 74)
        y0 = (height - ((rc.spareRow.count - 1) * (cardH / 3 + 1) +
          cardH)) / 2;
      int ydiff = 1;
      if (rc.spareRow.count > 1)
        ydiff = (height - 2 * y0 - cardH) /
          (rc.spareRow.count - 1);
      if (ydiff > cardH / 3 + 1)
        ydiff = cardH / 3 + 1;
      for (int counter0 = 0; counter0 < rc.spareRow.count;
      counter0++) {
        img = cardBack;
        if (open || (super.game.bura &&
          super.game.activeHand == rc.spareRow)) {
          Card aCard;
          int i = (aCard =
            rc.spareRow.slots[counter0]).suit * 9 + aCard.value;
          img = cardImages[i];
        }
        g.drawImage(img, x0, y0 + ydiff * counter0, 20);
      }
    }
  }
  
  /**
   * Draws the local player's cards face up along the bottom, each card followed by a 1 px gap. A
   * tick marks each selected card. hightlightedCard selects the extra overlay: 0 or more places
   * the pointer under that card, and -100 draws nothing more. Any other value shows the move hint
   * when board row 0 is empty, or the action buttons otherwise.
   */
  public final void paintBottomHand(Graphics g, RoundController rc,
  int hightlightedCard) {
    int x = 1;
    int y = -2 + (height - 1 - cardH);
    int space = 1 + cardBack.getHeight() / 3;
    // Centres the row when count * cardW fits within width - 2. Otherwise the row starts at x = 1
    // and may run past the right edge.
    if (rc.playerRow.count * cardW < width - 2)
      x = (width - rc.playerRow.count * cardW) / 2;
    else
      x = 1;
    int xdiff = cardW + 1;
    Card aCard;
    for (int counter0 = 0; counter0 < rc.playerRow.count; counter0++) {
      aCard = rc.playerRow.slots[counter0];
      int i = aCard.suit * 9 + aCard.value;
      g.drawImage(cardImages[i], x + xdiff * counter0, y, 20);
      if (rc.playerRow.selected[counter0]) {
        Image img = tick;
        g.drawImage(img, x + xdiff * counter0 + (
          cardW - img.getWidth()) / 2, y + space, 20);
      }
    }
    if (hightlightedCard > -1 && hightlightedCard <
      rc.playerRow.count) {
      Image img = pointer;
      // The pointer sits a third of a card down plus 5 px, so it overlaps the lower part of the
      // card rather than its top.
      int j = y + cardBack.getHeight() / 3 + 1 + 4;
      g.drawImage(img, x + xdiff * hightlightedCard + (cardW -
        img.getWidth()) / 2, j, 20);
    } else {
      if (rc.board.counts[0] == 0 &&
        hightlightedCard != -100) {
        paintMoveHint(g);
        return;
      } else if (hightlightedCard != -100) {
        paintActionButtons(g, rc, hightlightedCard);
        return;
      }
    }
  }
  
  /**
   * Draws the cover and give buttons side by side, centred, above the bottom hand. The cover image
   * is drawn only when the player's row matches the controller's pattern. A red frame and the
   * pointer mark the cover button for -2 and the give button for any other value.
   */
  private void paintActionButtons(Graphics g, RoundController rc,
  int hightlightedCard) {
    Image img1 = cover;
    Image img2 = give;
    int x0 = (width - (img1.getWidth() +
      img2.getWidth() + 1)) / 2;
    int x1 = x0 + img1.getWidth() + 1;
    int y = height - cardBack.getHeight() - img1.getHeight() - 5;
    if (rc.matchesPattern(rc.playerRow))
      g.drawImage(img1, x0, y, 20);
    g.drawImage(img2, x1, y, 20);
    g.setColor(255, 0, 0);
    if (hightlightedCard == -2) {
      g.drawRect(x0, y, img1.getWidth() - 1,
        img1.getHeight() - 1);
      Image img = pointer;
      int j = y + 2 * img1.getHeight() / 3;
      g.drawImage(img, x0 + (img1.getWidth() -
        img.getWidth()) / 2, j, 20);
    } else {
      g.drawRect(x1, y, img2.getWidth() - 1,
        img2.getHeight() - 1);
      Image img = pointer;
      int j = y + 2 * img2.getHeight() / 3;
      g.drawImage(img, x1 + (img2.getWidth() -
        img.getWidth()) / 2, j, 20);
    }
  }
  
  /**
   * Centres the move prompt just above the bottom hand.
   */
  private void paintMoveHint(Graphics g) {
    Image img = move;
    g.drawImage(img, (width - img.getWidth()) / 2,
      height - cardBack.getHeight() - img.getHeight() - 5, 20);
  }
  
  public final void paintTrumpSuit(Graphics g, RoundController rc) {
    int x = 0;
    int y = 0;
    Card aCard = rc.deck.cards[0];
    int i = aCard.suit * 9 + aCard.value;
    Image img = cardImages[i];
    // Centres a card of width cardW in a cardH-wide slot that ends 5 px from the right edge. That
    // slot is the span taken by the sideways backs drawn below.
    x = width - 5 - cardH + (cardH - cardW) / 2;
    y = 2;
    // While the deck has cards, its first one is shown face up in the top-right corner.
    // Otherwise only its suit icon is shown.
    if (rc.deck.remaining > 0)
      g.drawImage(img, x, y, 20);
    else {
      Image img1;
      x = width - 5 - (
        img1 = suitImages[aCard.suit]).getWidth();
      y = 5;
      g.drawImage(img1, x, y, 20);
    }
    // Moves x back to the slot's left edge and y down a third of a card, so the sideways stack
    // overlaps the trump card's lower part.
    x -= (cardBack.getHeight() - cardBack.getWidth()) / 2;
    y += cardBack.getHeight() / 3;
    y += 2;
    if (rc.deck.remaining > 1) {
      // Draws one sideways back per six remaining cards, plus one, each shifted 1 px diagonally.
      // Example: 20 remaining gives 20 / 6 = 3, so 4 backs are drawn.
      i = rc.deck.remaining / 6;
      for (int counter0 = 0; counter0 < i + 1; counter0++) {
        g.drawImage(cardBackSideways, x + counter0,
          y + counter0, 20);
      }
    }
  }
  
  /**
   * Draws one row per player on the board, each row a third of a card below the previous one.
   * Face-down rows are shifted right by half a card. Faces show when the row is open or when
   * game.resetOpen is set. Horizontal centering uses row 0's count for every row.
   */
  public final void paintBoard(Graphics g, RoundController rc) {
    int x = 0;
    x = (width - rc.board.counts[0] * cardW) / 2;
    int xdiff = cardW + 1;
    int ydiff = cardH / 3 + 1;
    int y;
    // With 3 players, the board block (one card plus a step per extra row) is centred in the space
    // above the bottom hand, or else placed at y = 1.
    if (super.game.playerCount == 3) {
      y = 1;
      if (height - (cardH + 3) > cardH + ydiff *
        (super.game.playerCount - 1))
        y = (height - (cardH + 3) - (cardH + ydiff *
          (super.game.playerCount - 1))) / 2;
    } else {
      // With other counts, the block defaults to sitting just above the bottom hand. When it fits
      // between the top and bottom hand bands, it is centred there instead. Example: cardH 40, 4
      // players, height 208 gives a block of 82 and y = (208 - 86 - 82) / 2 + 43 = 63.
      y = height - (cardH + 3) - (cardH + ydiff *
        (super.game.playerCount - 1));
      if (height - 2 * (cardH + 3) > cardH + ydiff *
        (super.game.playerCount - 1))
        y = (height - 2 * (cardH + 3) -
          (cardH + ydiff * (super.game.playerCount - 1))) / 2 +
          (cardH + 3);
    }
    for (int counter0 = 0; counter0 < super.game.playerCount;
    counter0++) {
      for (int counter1 = 0; counter1 < rc.board.counts[counter0];
      counter1++) {
        Image img = cardBack;
        if (rc.board.rowOpen[counter0] ||
          super.game.resetOpen) {
          Card aCard;
          int i = (aCard =
            rc.board.grid[counter0][counter1]).suit * 9 + aCard.value;
          img = cardImages[i];
        }
        int k;
        if (rc.board.rowOpen[counter0])
          k = 0;
        else
          k = cardW / 2;
        g.drawImage(img, x + k + xdiff * counter1,
          y + ydiff * counter0, 20);
      }
    }
  }
  
  /**
   * Builds a four-column table, one row per player, walking the next links from the local player.
   * The columns hold the label, the round total, a bonus and the marks. The table is centred
   * horizontally, 20 px above the card-height band at the bottom.
   */
  public final void paintScoreTable(Graphics g, RoundController rc) {
    TableView tab = new TableView();
    Hand acc = rc.playerRow;
    tab.rows = super.game.playerCount;
    tab.columns = 4;
    for (int counter0 = 0; counter0 < super.game.playerCount;
    counter0++) {
      tab.setCell(0, counter0,
        new StringBuffer().append(acc.label).append("  ").toString(),
        16763904);
      tab.setCell(1, counter0, new StringBuffer().append(
        acc.total).append(" ").toString(),
        16777215);
      // Bonus marks: 6 if the hand took no trick. Otherwise the bonus is scored against 120 /
      // playerCount. For example, with 4 players, more than 30 gives 0, more than 15 gives 2, and
      // the rest gives 4.
      int bonus;
      if (!acc.tookTrick)
        bonus = 6;
      else if (acc.total > 120 / super.game.playerCount)
        bonus = 0;
      else if (acc.total > 120 / super.game.playerCount / 2)
        bonus = 2;
      else
        bonus = 4;
      tab.setCell(2, counter0, new StringBuffer().append(
        "+").append(bonus).append(" ").toString(),
        65535);
      tab.setCell(3, counter0,
        new StringBuffer().append("= ").append(acc.marks).toString(),
        16763904);
      // Walks playerCount steps along the next links, starting at the player's hand.
      acc = acc.next;
    }
    // layout must run before paint, because it fills totalWidth and totalHeight, which the
    // position below is computed from.
    tab.layout(g);
    tab.paint(g, (width - tab.totalWidth) / 2, height -
      cardBack.getHeight() - 20 - tab.totalHeight);
  }
  
  /**
   * Draws taken cards overlapping by half a card width at the bottom. When they do not all fit,
   * the row scrolls so the highlighted card stays near the centre, and arrows show on each clipped
   * side.
   */
  public final void paintTakenCards(Graphics g, RoundController rc,
  int highlightedTrickIndex) {
    // visibleCount is how many half-card steps fit across the screen. Example: cardW 30 and width
    // 176 gives 176 - 11 = 165, so visibleCount = 11.
    int viewWidth = width - width % (cardW / 2);
    int visibleCount = viewWidth / (cardW / 2);
    int startIndex = 0;
    int tableWidth;
    int tableStart;
    int tableEnd;
    int trickCount;
    if ((tableWidth =
      ((trickCount = rc.takenCards.size) + 1) * cardW / 2) <= width) {
      tableEnd = (tableStart = (width - tableWidth) / 2) + tableWidth;
    } else if (highlightedTrickIndex < visibleCount / 2 - 1) {
      tableEnd =
        (tableStart = (width - visibleCount * cardW / 2) / 2) +
        tableWidth;
    } else if (highlightedTrickIndex >
      trickCount - visibleCount / 2 - 1) {
      tableEnd = width - (width - visibleCount * cardW / 2) / 2;
      tableStart = tableEnd - tableWidth;
    } else {
      tableEnd = (tableStart = width / 2 -
        (highlightedTrickIndex + 1) * cardW / 2) + tableWidth;
    }
    int trickY = height - cardH - 5;
    if (tableStart < 0) {
      g.drawImage(strl, 2, trickY - strl.getHeight() - 2,
        20);
      // Skips cards that lie fully off the left side. Example: tableStart -77 gives 77 / 15 + 1 =
      // 6.
      startIndex = -tableStart / (cardW / 2) + 1;
    }
    if (tableEnd > width) {
      g.drawImage(strr, width - strr.getWidth() - 2,
        trickY - strr.getHeight() - 2, 20);
      // Limits drawing to the visible window. Example: startIndex 6 gives a last index of 6 + 11 -
      // 1 = 16.
      trickCount = startIndex + visibleCount - 1;
    }
    for (int counter0 = startIndex; counter0 < trickCount;
    counter0++) {
      Card aCard;
      int i = (aCard =
        rc.takenCards.slots[counter0]).suit * 9 + aCard.value;
      Image img = cardImages[i];
      int highlight;
      // The highlighted card is raised by a third of a card height plus 1.
      if (counter0 == highlightedTrickIndex)
        highlight = 1 + cardBack.getHeight() / 3;
      else
        highlight = 0;
      g.drawImage(img, tableStart + cardW / 2 * counter0, trickY - highlight,
        20);
    }
  }
  
  /**
   * Centres the bura banner on the screen.
   */
  public final void paintBura(Graphics g) {
    Image img = bura;
    g.drawImage(img, (width - img.getWidth()) / 2,
      (height - img.getHeight()) / 2, 20);
  }
  
  /**
   * If activeHand matches none of the four rows, the marker is drawn at (0, 0).
   */
  public final void paintTurnMarker(Graphics g, RoundController rc) {
    // The later matching checks would overwrite earlier ones, but the four rows are distinct
    // objects, so at most one branch sets the position.
    int x = 0;
    int y = 0;
    Image img = my;
    if (super.game.activeHand == rc.playerRow) {
      x = (width - img.getWidth()) / 2;
      y = height - 3 - img.getHeight() -
        (cardBack.getHeight() - img.getHeight()) / 2;
    }
    if (super.game.activeHand == rc.statRow) {
      x = 1;
      y = (height - img.getHeight()) / 2;
    }
    if (super.game.activeHand == rc.reserveRow) {
      x = (width - img.getWidth()) / 2;
      y = 3 + (cardBack.getHeight() - img.getHeight()) / 2;
    }
    if (super.game.activeHand == rc.spareRow) {
      x = width - 1 - img.getWidth();
      y = (height - img.getHeight()) / 2;
    }
    g.drawImage(img, x, y, 20);
  }
  
  /**
   * Centres the portrait of the active hand's player. The hand's index follows the order bottom,
   * left, top, right.
   */
  public final void paintPlayerImage(Graphics g, RoundController rc) {
    int x = 0;
    int y = 0;
    // activeHand must be one of the four rows and its index below playerCount, since it indexes
    // playerImages.
    int playerIndex = -1;
    if (super.game.activeHand == rc.playerRow)
      playerIndex = 0;
    if (super.game.activeHand == rc.statRow)
      playerIndex = 1;
    if (super.game.activeHand == rc.reserveRow)
      playerIndex = 2;
    if (super.game.activeHand == rc.spareRow)
      playerIndex = 3;
    Image img = playerImages[playerIndex];
    g.drawImage(img, (width - img.getWidth()) / 2,
      (height - img.getHeight()) / 2, 20);
  }
  
  /**
   * Draws the whole 36-card deck as a fanned pile with a 2 px step. The fan adds 70 px, which is
   * why centering subtracts 70. The arrow above the pile marks position moves, sitting 2 px left
   * of that card's offset. The prompt images go above and below the pile.
   */
  public final void paintDeckPile(Graphics g, int moves) {
    int offset = 0;
    int x = 0;
    int y = 0;
    Image img = cardBack;
    x = (width - 70 - cardW) / 2;
    y = (height - cardBack.getHeight()) / 2;
    for (int counter0 = 0; counter0 < 36; counter0++)
      g.drawImage(img, x + counter0 * 2, y, 20);
    g.drawImage(strd, x + moves * 2 - 2,
      y - strd.getHeight() - 1, 20);
    img = kus;
    g.drawImage(img, (width - img.getWidth()) / 2,
      y - strd.getHeight() - img.getHeight() - 3, 20);
    img = press5;
    g.drawImage(img, (width - img.getWidth()) / 2,
      y + cardH + 3, 20);
  }
  
  /**
   * Shows each player's marks in a two-column table at the top. Rows with 12 or more marks use a
   * second colour. The win banner appears near the bottom when the local player holds the lowest
   * marks and is still under 12.
   */
  public final void paintFinalScore(Graphics g, RoundController rc) {
    TableView tab = new TableView();
    Hand acc = rc.playerRow;
    // Finds the smallest marks over playerCount hands. Starting at 100 means any realistic mark
    // count replaces it.
    int loserMin = 100;
    for (int counter0 = 0; counter0 < super.game.playerCount;
    counter0++) {
      if (acc.marks < loserMin)
        loserMin = acc.marks;
      acc = acc.next;
    }
    tab.rows = super.game.playerCount;
    tab.columns = 2;
    // This loop continues from the hand where the previous walk stopped, not from playerRow.
    for (int counter0 = 0; counter0 < super.game.playerCount;
    counter0++) {
      int cellColor;
      if (acc.marks >= 12)
        cellColor = 16751001;
      else
        cellColor = 16763904;
      tab.setCell(0, counter0,
        new StringBuffer().append(acc.label).append("  ").toString(),
        cellColor);
      tab.setCell(1, counter0, new StringBuffer().append("").append(
        acc.marks).toString(),
        cellColor);
      acc = acc.next;
    }
    tab.layout(g);
    // A tie for the lowest marks still counts, since the test is equality with the minimum.
    if (rc.playerRow.marks == loserMin &&
      rc.playerRow.marks < 12) {
      Image img = ywin;
      int y = super.game.screenHeight - 25;
      g.drawImage(img, (width - img.getWidth()) / 2, y,
        20);
    }
    tab.paint(g, (width - tab.totalWidth) / 2, 3);
  }
}
