import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Screen
{
  public final void render(Graphics graphics)
  {
	// Drawing order is layering order: background first, the bottom hand after the played cards,
	// overlays last.
	this.app.levelState.paintBackground(graphics);
	this.app.levelState.paintTrumpSuit(graphics, this.app.optionsState);
	this.app.levelState.paintLeftHand(graphics, this.app.optionsState, false);
	this.app.levelState.paintTopHand(graphics, this.app.optionsState, false);
	this.app.levelState.paintRightHand(graphics, this.app.optionsState, false);
	this.app.levelState.paintPlayedCards(graphics, this.app.optionsState);
	this.app.levelState.paintBottomHand(graphics, this.app.optionsState, -100);
    
    // The logo shows only while the pending action is 29, and the turn marker only while it is 26.
    if( app.actionCode == 29)
    {
      this.app.levelState.paintLogo(graphics);
    }
  
    if (app.actionCode == 26)
    {
      this.app.levelState.paintTurnMarker(graphics, this.app.optionsState);
    }
  }
  
  public final void onKey(int keyCode)
  {
	switch(keyCode)
    {
      case 8:
      
        // A negative delay means the pending action waits for key 8 instead of the tick timer.
        if( this.app.actionDelay < 0 )
          this.app.dispatchAction(this.app.actionCode);
      break;
    }
  }
  
  public final void tick()
  {
	super.tick();
	
    // This is the timed path: it fires the pending action on the tick whose frame count equals
    // actionDelay.
    if (this.frames == this.app.actionDelay)
      this.app.dispatchAction(this.app.actionCode);
  }
}
