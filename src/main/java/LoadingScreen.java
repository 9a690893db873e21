/*
 * Shows a backdrop and a progress bar while image resources load, one image per tick. After the
 * last one it presses key 2. The backdrop is chosen by screen size.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen
{
  private int tickCount = 0;
  private int progressPercent = 0;
  
  public LoadingScreen()
  {
	String size = "080";

    // Both dimensions must be at least 100 to get the larger backdrop.
    if(width >= 100 && height >= 100)
    {
      size = "100";
    }

    String specImageName = "/spl" + size + ".png";

    try
    {
      // A missing image is ignored, and backdrop keeps its previous value.
      app.backdrop = Image.createImage(specImageName);
    }
    catch(IOException e)
    {
    }

    app.images.registerNames();
  }
  
  public final void render(Graphics graphics)
  {
	graphics.setColor(32768);
	graphics.fillRect(0, 0, this.width, this.height);
	this.drawBackdrop(graphics);
	this.drawProgress(graphics);
  }
  
  private void drawProgress(Graphics graphics)
  {
    final int width = this.width - 11;
    final int barY = this.height - 10;
    graphics.setColor(0);
	graphics.fillRect(5, barY, width, 3);
	graphics.setColor(16763904);
	graphics.fillRect(6, barY + 1, width - 2, 2);
	graphics.setColor(0);
	graphics.drawRect(5, barY, width, 3);
	// The black fill grows over the yellow bar: a screen 128 wide gives a bar 117 wide, and at 50
	// percent 117 * 50 / 100 = 58 pixels are covered.
	graphics.fillRect(5, barY, width * this.progressPercent / 100, 3);
  }
  
  public final void tick()
  {
	int totalSteps = super.game.images.count();
	
	super.game.images.loadImage(this.tickCount);
	
	++this.tickCount;
	
    if(this.tickCount == totalSteps)
		app.pressKey(2);

	// Computed after the increment, so the last image shows 100; with 4 images the first tick
	// shows 25.
	this.progressPercent = this.tickCount * 100 / totalSteps;
  }
}
