/*
 * Shows a centred logo on black with two text lines. After 60 ticks it dispatches action 1. If the
 * logo fails to load, logoImage stays null and drawLogo skips it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen
{
  private int frameCounter = 0;
  private Image logoImage;
  
  public SplashScreen()
  {
    try
    {
      this.logoImage = Image.createImage("/pf.png");
    } catch( IOException e )
    {
      return;
    }
  }
  
  public final void render(Graphics graphics)
  {
	// The background and logo are repainted only when dirty; the text is drawn every frame.
	if( this.dirty )
	{
	  graphics.setColor(0);
	  graphics.fillRect(0, 0, this.width, this.height);
	  this.drawLogo(graphics);
	  this.dirty = false;
	}
    
    graphics.setColor(16777215);
	graphics.drawString("www.gamesite.example", width / 2, 2, Graphics.TOP | Graphics.HCENTER);
	graphics.drawString("тысячи java-игр", width / 2, height - 20, Graphics.TOP | Graphics.HCENTER);
  }
  
  private void drawLogo(Graphics graphics)
  {
	if( this.logoImage != null )
    {
	 
	  // Centering example: a width of 128 and a 100-wide image give x = 14.
	  int x = (this.width - this.logoImage.getWidth()) / 2;
	  int y = (this.height - this.logoImage.getHeight()) / 2;
	  graphics.drawImage(this.logoImage, x, y, Graphics.TOP | Graphics.LEFT);
	}
  }
  
  public final void tick()
  {
	++this.frameCounter;
	if( this.frameCounter == 60 )
	  super.game.canvas.dispatchAction(1);
  }
}
