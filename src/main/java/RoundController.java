/**
 * Holds one round's state: the deck, the board, up to four hands and the buffer of taken cards.
 * setupRound links the hands for the chosen player count into a ring through next and resets
 * everything. takeTrick, matchesPattern and toggleCard work on the board and the current
 * selections, advanceTurn plays selected cards and queues the next action code, and applyDamage
 * adds marks at the end of a round. clearHands and applyDamage walk that ring from activeHand, so
 * setupRound must run first.
 */
public final class RoundController extends GameHolder
{
  public Deck deck = new Deck();
  public MoveBuffer takenCards = new MoveBuffer();
  
  public Hand playerRow = new Hand();
  public Hand statRow = new Hand();
  public Hand reserveRow = new Hand();
  public Hand spareRow = new Hand();
  public Tableau board = new Tableau();
  
  public final void setupRound()
  {
    super.game.bura = false;
    super.game.gameOver = false;
	
	// Each setup call names the hand's successor, and the chain returns to playerRow to close the
	// ring.
	if(super.game.playerCount == 4)
	{
	  this.playerRow.setup(true, this.statRow, "Игрок");
	  this.statRow.setup(false, this.reserveRow, "Стас");
	  this.reserveRow.setup(false, this.spareRow, "Жора");
	  this.spareRow.setup(false, this.playerRow, "Марья");
	} else if(super.game.playerCount == 3)
	{
	  this.playerRow.setup(true, this.statRow, "Игрок");
	  this.statRow.setup(false, this.spareRow, "Стас");
	  this.spareRow.setup(false, this.playerRow, "Марья");
	} else if(super.game.playerCount == 2)
	{
	  this.playerRow.setup(true, this.reserveRow, "Игрок");
	  this.reserveRow.setup(false, this.playerRow, "Жора");
	}
	
    super.game.activeHand = this.playerRow;
    super.game.turnHand = this.playerRow;
	
	this.deck.reset();
	this.board.reset();
	this.takenCards.clear();
  }
  
  private void clearHands()
  {
    Hand currentHand = super.game.activeHand;
	
    // Walks playerCount steps along next from the active hand, so this relies on that cycle
    // being closed.
    for( int i = 0; i < super.game.playerCount; ++i )
    {
	  currentHand.clearSlots();
	  currentHand = currentHand.next;
	}
	
  }
  
  public final void advanceRound()
  {
    this.deck.reset();
    this.board.reset();
    this.clearHands();
	this.takenCards.clear();
  }
  
  public final void deal(Hand hand)
  {
	hand.addCard(this.deck.draw());
  }
  
  /**
   * Copies the first playerCount rows into takenCards without clearing the board.
   */
  public final void takeTrick()
  {
    for( int i = 0; i < super.game.playerCount; ++i )
    {
      for(int index = 0; index < this.board.counts[i]; ++index )
	  {
	    this.takenCards.add(this.board.grid[i][index]);
	  }
    }
	
  }
  
  public final boolean matchesPattern(Hand hand)
  {
	int cardsSelectedInHand = countSelected(hand);
	// The selection must be exactly as large as the row that counts[0] measures.
	if(this.board.counts[0] != cardsSelectedInHand)
	  return false;
	
	int matched = 0;
	
	// Selected cards are matched in hand order against the pattern row's cards in order. The
	// first card that fails to beat its counterpart rejects the whole move. An empty selection
	// against an empty row passes.
	for(int index = 0; matched < cardsSelectedInHand && index < hand.count; ++index )
	{
	  Card otherCard = this.board.grid[this.board.patternRow][matched];
	  Card card = hand.slots[index];
	  if( hand.selected[index] )
	  {
		if( card.beats(otherCard) )
		{
		  ++matched;
		} else
		{
		  return false;
		}
	  }
	}
	
	return true;
  }
  
  public static int countSelected(Hand hand)
  {
	int counter = 0;
	for(int i = 0; i < hand.count; ++i )
    {
	  if(hand.selected[i])
	    ++counter;
    }
    
    return counter;
  }
  
  public final void applyDamage()
  {
    Hand currentHand = super.game.activeHand;
	
    for( int i = 0; i < super.game.playerCount; ++i )
    {
	 
	  int damage;
	  // Hands that took no trick take 6. Otherwise the thresholds come from 120 divided by the player
	  // count: with 3 players a total above 40 takes 0, above 20 takes 2, and anything else takes
	  // 4.
	  if (!currentHand.tookTrick)
	    damage = 6;
	  else if (currentHand.total > 120 / super.game.playerCount)
	    damage = 0;
	  else if (currentHand.total > 120 / super.game.playerCount / 2)
	    damage = 2;
	  else
		damage = 4;
	  
	  currentHand.marks += damage;
		
	  // Reaching 12 marks ends the game, but the loop goes on so every hand still takes its
	  // damage.
	  if (currentHand.marks >= 12)
		super.game.gameOver = true;
	  currentHand = currentHand.next;
	}
	
  }
  
  /**
   * Deselecting is always allowed. A first pick records its value in lastDrop and its suit in
   * lastPick. A second pick must share the suit, after which lastDrop is cleared, or, with
   * allowDrop, the value, after which lastPick is cleared. A third pick must match whichever is
   * left. Example: pick a 7 of suit 1, then a suit 1 card, and a third card must be suit 1.
   */
  public final void toggleCard(Hand hand, int index, boolean allowDrop)
  {
    int selectedCount = countSelected(hand);
	
    if( hand.selected[index] )
    {
      // selected[index] is cleared first, so the loop below finds only the card that stays
      // selected.
      hand.selected[index] = !hand.selected[index];
	
	  if( selectedCount == 1)
      {
        hand.lastDrop = -1;
        hand.lastPick = -1;
	  } else if( selectedCount == 2 )
      {
        for( int i1 = 0; i1 < hand.count; i1++ )
        {
          if( hand.selected[i1])
          {
            hand.lastDrop = hand.slots[i1].value;
            hand.lastPick = hand.slots[i1].suit;
		  }
		}
      }
	  return;
    }
	
    if( selectedCount == 0 )
    {
	  hand.lastDrop = hand.slots[index].value;
	  hand.lastPick = hand.slots[index].suit;
	  hand.selected[index] = !hand.selected[index];
	  return;
	}
	
    if( selectedCount == 1 )
    {
      if (hand.lastPick == hand.slots[index].suit)
	  {
	    hand.lastDrop = -1;
        hand.selected[index] = !hand.selected[index];
	    return;
	  }
	  
      if (allowDrop && hand.lastDrop == hand.slots[index].value)
      {
	    hand.lastPick = -1;
        hand.selected[index] = !hand.selected[index];
	    return;
	  }
	}
	
    if( selectedCount == 2 )
    {
      if( hand.lastDrop == hand.slots[index].value || hand.lastPick == hand.slots[index].suit )
      {
        hand.selected[index] = !hand.selected[index];
        return;
      }
	}
	
  }
  
  public final void advanceTurn()
  {
    int index = -1;
	
    // When forced, the current row becomes the pattern row to beat and control passes to turnHand.
    if( super.game.forced )
    {
      super.game.table.board.patternRow = super.game.table.board.currentRow;
      super.game.table.board.rowOpen[super.game.table.board.currentRow] = true;
      super.game.activeHand = super.game.turnHand;
	} else
	{
      super.game.table.board.rowOpen[super.game.table.board.currentRow] = false;
	}
	
    // Only the first selected card is played on each call.
    for( int i = 0; i < super.game.turnHand.count; ++i )
    {
      if( super.game.turnHand.selected[i] )
      {
        index = i;
		break;
	  }
	}
	
    if( index > -1)
    {
	
	  super.game.turnHand.playAt(index);
      super.game.actionDelay = 4;
      super.game.actionCode = 25;
      super.game.pressKey(100);
    }
	else
    {
      // The last seat has nothing left to play, so code 26 waits for a key press with a delay of
      // -1.
      if(board.currentRow == super.game.playerCount - 1)
      {
        
		super.game.actionDelay = -1;
        super.game.actionCode = 26;
        super.game.pressKey(100);
	  }
	  else
      {
        // Ход переходит к следующему игроку
        super.game.table.board.currentRow++;
        super.game.turnHand = super.game.turnHand.next;
	
        super.game.actionDelay = 4;
        super.game.actionCode = 23;
        super.game.pressKey(100);
	  }
	}
  }
  
  public final void selectAll(Hand hand)
  {
	// Marks slots 0 to 2 whatever hand.count is.
	for(int i = 0; i < 3; ++i )
	{
	  hand.selected[i] = true;
	}
  }
  
  /**
   * True only when slots 0 to 2 all have value 8 and slot 2 is the trump suit.
   */
  public final boolean isMoscowBura(Hand hand)
  {
	boolean isWin = true;
	
	for(int i = 0; i < 3; ++i)
	{
      if(isWin && hand.slots[i].value != 8)
	  {
		isWin = false;
	    break;
	  }
	}
	
    if(isWin && hand.slots[2].suit == super.game.trumpSuit)
		return true;
    
    return false;
  }
}
