/**
 * Chooses which cards a computer-controlled hand puts forward by setting entries of hand.selected
 * through markCard and markAll, and sets game.forced to mark whether the move is an attempt to
 * beat the pattern row. chooseMove sends the lead (board.currentRow 0) to chooseFirst and every
 * later seat to chooseSecond. chooseSecond branches on the pattern row's size and first calls
 * evaluateCards for one card or evaluatePairs for two. Those calls fill the fields used, scores,
 * usedCount and the index fields, which chooseSecond then reads, so an evaluate call must come
 * before any read. The three-element arrays cap hands at three slots.
 */
public final class BotStrategy extends GameHolder
{
  /**
   * Per slot in evaluateCards, per pair of slots in evaluatePairs: true when that slot or pair
   * beats the pattern.
   */
  private boolean[] used = new boolean[3];
  private int[] scores = new int[3];
  
  /**
   * Number of true entries in used after the last evaluate call.
   */
  private int usedCount = 0;
  /**
   * Slot evaluateCards picked as the cheapest card to give up; stays 0 when nothing qualifies.
   */
  private int weakestIndex;
  /**
   * First and last trump slot that beats the single pattern card, -1 when none.
   */
  private int targetIndex;
  private int lastTargetIndex;
  /**
   * First and last non-trump slot of the pattern's suit that beats it, -1 when none.
   */
  private int firstEnemy;
  private int lastEnemy;
  /**
   * Board score sum plus three times the penalty; chooseSecond discards freely only while this is
   * below 5.
   */
  private int counter = 0;
  
  public final void chooseMove(Hand hand)
  {
    if(super.game.table.board.currentRow == 0 )
	  this.chooseFirst(hand);
    else
      this.chooseSecond(hand);
	
  }
  
  /**
   * Resets every field before a single pass over the slots, so nothing from an earlier hand leaks
   * into this one.
   */
  private void evaluateCards(Hand hand)
  {
    Card pattern = super.game.table.board.grid[super.game.table.board.patternRow][0];
	this.counter = super.game.table.board.sumScores(false) + super.game.table.board.penalty() * 3;
    // Starting at 12 lets any non-trump of weight below 12 become the weakest on first sight.
    int minWeight = 12;
    this.weakestIndex = 0;
	this.usedCount = 0;
    this.targetIndex = -1;
    this.firstEnemy = -1;
    this.lastEnemy = -1;
    this.lastTargetIndex = -1;
	
    for(int index = 0; index < hand.count; ++index )
    {
	 
	  Card card = hand.slots[index];
	  this.used[index] = false;
	  if( card.beats(pattern) )
	  {
	    this.used[index] = true;
	    ++this.usedCount;
	  }
	  
	  this.scores[index] = card.weight;
	  // A trump that beats the pattern goes into the target indices, not the enemy indices, even
	  // when the pattern is itself trump.
	  if( card.suit == super.game.trumpSuit )
	  {
	    if( this.used[index] )
	    {
	      if( targetIndex == -1 )
		    targetIndex = index;
		  lastTargetIndex = index;
	    }
	  } else if( card.suit == pattern.suit && this.used[index] )
      {
        if( this.firstEnemy == -1 )
          this.firstEnemy = index;
        this.lastEnemy = index;
	  }
	  
      if( card.weight < minWeight && card.suit != super.game.trumpSuit )
      {
        this.weakestIndex = index;
        minWeight = card.weight;
      } else if( (card.weight == minWeight) && card.suit != super.game.trumpSuit && (card.value - hand.slots[this.weakestIndex].value < 2) )
      {
		if( super.game.random.randomBetween(1, 2) == 2)
		{
		  minWeight = hand.slots[index].weight;
          this.weakestIndex = index;
		}
	  }
      else if(card.suit == super.game.trumpSuit && card.weight == 0 )
      {
        
		// A zero-weight trump can be given up only while no non-trump of weight 9 or less has been
		// seen, outside four-player games, and while the deck holds more cards than there are
		// players.
		if( minWeight > 9 ) 
          if( super.game.playerCount != 4 && super.game.table.deck.remaining > super.game.playerCount )
          {
            this.weakestIndex = index;
            minWeight = card.weight;
          }
	  }
	}
	
  }
  
  /**
   * Scores the three pairs (slots 0+1, 0+2, 1+2) against the two pattern cards. A pair counts as
   * beating only if its lower slot beats pattern card 0 and its higher slot beats pattern card 1.
   * It reads slots 0 to 2, so the hand must hold three cards.
   */
  private void evaluatePairs(Hand hand)
  {
    Card first = super.game.table.board.grid[super.game.table.board.patternRow][0];
    Card second = super.game.table.board.grid[super.game.table.board.patternRow][1];
	this.usedCount = 0;
	
    for( int i = 0; i < hand.count; ++i)
    {
      this.used[i] = false;
    }
    
    if( hand.slots[0].beats(first) && hand.slots[1].beats(second) )
	{
      this.used[0] = true;
      ++this.usedCount;
	}
    
    this.scores[0] = hand.slots[0].weight + hand.slots[1].weight;
    if( hand.slots[0].beats(first) && hand.slots[2].beats(second) )
    {
      this.used[1] = true;
      ++this.usedCount;
	}
	
    this.scores[1] = hand.slots[0].weight + hand.slots[2].weight;
	
    if( hand.slots[1].beats(first) && hand.slots[2].beats(second) )
    {
      this.used[2] = true;
      ++this.usedCount;
	}
	
    this.scores[2] = hand.slots[1].weight + hand.slots[2].weight;
	
  }
  
  /**
   * Returns 100 for "play every card" (a single card, either bura flag, three of one suit, or a
   * two-card hand of one suit), a suit index when two of three cards share it, and -1 otherwise.
   * For example, suits 2, 2, 0 give suitCounts[2] = 2 with count 3, so it returns 2.
   */
  private int evaluateHand(Hand hand)
  {
    int[] suitCounts = new int[4];
    
	if(hand.count == 1)
	  return 100;
	
    if( super.game.bura || super.game.moscowBura )
      return 100;
	
    for( int i = 0; i < hand.count; ++i )
    {
      ++suitCounts[hand.slots[i].suit];
	}
	
    for( int suit = 0; suit < 4; ++suit )
    {
      if(suitCounts[suit] == 3)
        return 100;
      
	  if((suitCounts[suit] == 2) && hand.count == 2 )
        return 100;
      
	  if(suitCounts[suit] == 2)
        return suit;
	}
	
    return -1;
  }
  
  /**
   * Returns the lowest-value unselected non-trump below 10, breaking ties at random. A trump is
   * taken only while minWeight is still 10, which means no non-trump below 10 has been found yet.
   * Slot 0 is returned when nothing matches.
   */
  private int findWeakest(Hand hand)
  {
    int minWeight = 10;
    int weakest = 0;
	
    for( int i = 0; i < hand.count; ++i )
    {
      if( hand.slots[i].suit != super.game.trumpSuit && hand.slots[i].value < minWeight && !hand.selected[i] )
      {
        minWeight = hand.slots[i].value;
        weakest = i;
      } else
      {
		if( hand.slots[i].suit != super.game.trumpSuit && hand.slots[i].value == minWeight && !hand.selected[i] )
        {
		
          if( super.game.random.randomBetween(1, 2) == 2 )
          {
            minWeight = hand.slots[i].value;
            weakest = i;
		  }
		} else if( minWeight == 10 && hand.slots[i].suit == super.game.trumpSuit && !hand.selected[i] )
        {
          minWeight = hand.slots[i].value;
          weakest = i;
		}
	  }
	}
	
    return weakest;
  }
  
  private static void markCard(Hand hand, int index)
  {
    // depth counts how many cards these helpers have selected.
    hand.selected[index] = true;
	++hand.depth;
  }
  
  // suit == 100 selects every card of the hand
  private static void markAll(Hand hand, int suit)
  {
	for(int i = 0; i < hand.count; ++i )
	{
	  if( suit == 100 
		|| suit == hand.slots[i].suit )
      {
		hand.selected[i] = true;
		++hand.depth;
      }
	}
	
  }
  
  private void chooseFirst(Hand hand)
  { 
    super.game.forced = true;
	int suit;
    // A result of 100 also enters this branch, and markAll treats 100 as every card.
    if( (suit = this.evaluateHand(hand)) > -1 && suit != super.game.trumpSuit)
	{
	
      markAll(hand, suit);
	  return;
	}
	
    if(suit == super.game.trumpSuit )
	{
      // With two trumps: four players play both, otherwise a slot 0 below weight 10 is led alone.
      if( super.game.playerCount == 4)
	  {
		markAll(hand, suit);
		return;
	  }
	  
      if( hand.slots[0].weight < 10 )
	  {
		markCard(hand, 0);
		return;
	  }
	  
	  markAll(hand, suit);
	  return;
	  
	}
	
	markCard(hand, this.findWeakest(hand));
	return;
	
  }
  
  private void chooseSecond(Hand hand)
  {
    Tableau tableau = super.game.table.board;
	int index = -1;
	int i;
	
    // When the pattern is as large as the hand, all cards go. forced stays true only if each card
    // beats the pattern card at the same index.
    if( tableau.counts[0] == hand.count )
    {
         
      super.game.forced = true;
      markAll(hand, 100);
	  for(i = 0; i < tableau.counts[0]; ++i )
      {
	    Card card = hand.slots[i];
        Card pattern = tableau.grid[tableau.patternRow][i];
        if( !card.beats(pattern) )
        {
		  super.game.forced = false;
		}
          
      }
	  return;
    }
	
    // Single-card pattern: beat it with a card of the same suit if possible, otherwise discard
    // cheaply or fall back to a trump.
    if(tableau.counts[0] == 1 )
	{
	  evaluateCards(hand);
      if( usedCount == 0 )
      {
		super.game.forced = false;
        markCard(hand, this.weakestIndex);
		return;
	  }
	  
	  index = -1;
	  // The last seat (currentRow == playerCount - 1) beats with the last same-suit beater unless
	  // its weight is 0. Earlier seats use it only below weight 10, and otherwise take the first
	  // beater.
	  if(tableau.currentRow == super.game.playerCount - 1 
		&& lastEnemy > -1
		&& hand.slots[lastEnemy].weight > 0 )
      {
		super.game.forced = true;
        index = lastEnemy;
      } else if(tableau.currentRow != super.game.playerCount - 1 
		&& lastEnemy > -1
		&& hand.slots[lastEnemy].weight < 10 )
	  {
		super.game.forced = true;
        index = lastEnemy;
	  } else if(tableau.currentRow != super.game.playerCount - 1
		&& firstEnemy > -1)
	  {
		super.game.forced = true;
        index = firstEnemy;
	  }
	  
      if(index == -1
		&& counter < 5
		&& hand.slots[weakestIndex].weight < 10
		&& hand.slots[weakestIndex].suit != super.game.trumpSuit )
	  {
		super.game.forced = false;
        index = weakestIndex;
	  }
	  
      // Forced fallback: the first same-suit beater, else the last trump beater.
      if( index == -1)
      {
		super.game.forced = true;
		if( firstEnemy > -1) 
          index = firstEnemy;
        else if( lastTargetIndex > -1) 
          index = lastTargetIndex;
	  }
	  
      markCard(hand, index);
	  return;
	}
	
    if(tableau.counts[0] == 2)
    {
      evaluatePairs(hand);
      // No pair beats. A trump in slot 2 is kept back when its weight is above 0, or, at weight 0,
      // in four-player games or while the deck has more cards than players. Otherwise the pair
      // with the lowest score is thrown, and ties keep the earlier pair. Example: scores 7, 4, 9
      // give index 1, so slots 0 and 2 go.
      if(usedCount == 0 )
	  {
		super.game.forced = false;
        
		if( hand.slots[2].suit == super.game.trumpSuit
          && hand.slots[2].weight > 0 )
		{
		  markCard(hand, 0);
		  markCard(hand, 1);
          return;
		} else if( hand.slots[2].suit == super.game.trumpSuit
		  && (super.game.playerCount == 4 || super.game.table.deck.remaining > super.game.playerCount) )
        {
          markCard(hand, 0);
		  markCard(hand, 1);
		  return;
		}
	    
        index = 0;
		
		for( i = 1; i < 3; ++i )
        {
          if( !used[i] && scores[i] < scores[index])
		  {
			index = i;
          }
		}
		
        if(index == 0)
        {
          markCard(hand, 0);
          markCard(hand, 1);
		  return;
		}
		
        if(index == 1)
        {
          markCard(hand, 0);
          markCard(hand, 2);
		  return;
		}
        
        if(index == 2)
        {
          markCard(hand, 1);
          markCard(hand, 2);
		  return;
		}
        
      }
	  
      // At least one pair beats, so the beating pair with the highest combined weight is chosen,
      // with i reused as the running maximum. Example: used true, false, true with scores 5, 6, 8
      // gives index 2, so slots 1 and 2 go.
      super.game.forced = true;
	  index = -1;
	  i = -1;
	  
      for( int i1 = 0; i1 < 3; ++i1 )
      {
        if( used[i1] && scores[i1] > i)
        {
          index = i1;
          i = scores[i1];
		}
      }
      
      if( index == 0 )
      {
        markCard(hand, 0);
        markCard(hand, 1);
		return;
	  }
	  
      if( index == 1 )
      {
        markCard(hand, 0);
        markCard(hand, 2);
		return;
	  }
      
      if( index == 2 )
      {
        markCard(hand, 1);
        markCard(hand, 2);
		return;
	  }
	  
    }
	
  }
}
