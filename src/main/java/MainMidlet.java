/*
 * Entry point of the MIDlet. startApp builds and starts the GameFlow canvas, attaches the menu and
 * exit commands, and makes it current. commandAction turns those commands into a pause menu and an
 * exit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements CommandListener
{
  private GameFlow canvas;
  
  private Command menuCommand = new Command("Меню", Command.SCREEN, 3);
  private Command exitCommand = new Command("Выход", Command.SCREEN, 3);
  
  public final void startApp()
  {
	this.canvas = new GameFlow();
	
	Display.getDisplay(this).isColor();
	
	this.canvas.start(this);
	
	// Добавляем на канвас команду для вызова из неё меню паузы
	this.canvas.addCommand(this.menuCommand);
	this.canvas.addCommand(this.exitCommand);
	
	// Устанавливаем приёмником событий канваса - себя
	// что бы её события транслировались методу commandAction.
	this.canvas.setCommandListener(this);
	
    
    Display.getDisplay(this).setCurrent(this.canvas);
  }
  
  public final void pauseApp()
  {
	
  }
  
  public final void destroyApp(boolean unconditional)
  {
	Display display = Display.getDisplay(this);
    // On destroy the display is cleared and a garbage collection is requested.
    display.setCurrent(null);
    
    System.gc();
  }
  
  public final void commandAction(Command command, Displayable displayable)
  {
	if( command == this.menuCommand )
	{
	  this.canvas.showPauseMenu();
	  return;
	}
    
    // Any command other than the two attached here is ignored.
    if( command != this.exitCommand )
      return;
    
    this.canvas.exitGame();
  }
}
