/*
 * Draws the table during play: background, trump suit, the three other hands, the board and the
 * bottom hand, with overlays on top. Key 8 fires the pending actionCode only when actionDelay is
 * negative, and tick fires it by itself once the frame count reaches actionDelay.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Screen
{
  public final void render(Graphics graphics)
  {
	this.app.renderer.paintBackground(graphics);
	this.app.renderer.paintTrumpSuit(graphics, this.app.table);
	this.app.renderer.paintLeftHand(graphics, this.app.table, false);
	this.app.renderer.paintTopHand(graphics, this.app.table, false);
	this.app.renderer.paintRightHand(graphics, this.app.table, false);
	this.app.renderer.paintBoard(graphics, this.app.table);
	this.app.renderer.paintBottomHand(graphics, this.app.table, -100);
    
    // The bura image shows only while the pending action is 29, and the turn marker only while it is 26.
    if( app.actionCode == 29)
    {
      this.app.renderer.paintBura(graphics);
    }
  
    if (app.actionCode == 26)
    {
      this.app.renderer.paintTurnMarker(graphics, this.app.table);
    }
  }
  
  public final void onKey(int keyCode)
  {
	switch(keyCode)
    {
      case 8:
      
        // A negative actionDelay, such as the -1 that RoundController sets with code 26, leaves
        // the action waiting for this key.
        if( this.app.actionDelay < 0 )
          this.app.pressKey(this.app.actionCode);
      break;
    }
  }
  
  public final void tick()
  {
	super.tick();
	
    if (this.frames == this.app.actionDelay)
      this.app.pressKey(this.app.actionCode);
  }
}
