/*
 * Saves and loads the player count and two rule flags after a leading marker of 10. readData
 * leaves the settings unchanged unless the marker matches, and both methods swallow I/O errors.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SettingsSerializer extends SaveStorage
{
  public final void readData(DataInputStream dataInputStream)
  {
	try
	{
	  
      if( dataInputStream.readInt() == 10)
	  {
	    // Fields must be read in the order writeData writes them.
	    this.game.playerCount = dataInputStream.readInt();
	    this.game.moscowRule = dataInputStream.readBoolean();
	    this.game.resetOpen = dataInputStream.readBoolean();
	  }
	} catch( IOException e )
	{
	  return;
	}
  }
  
  public final void writeData(DataOutputStream stream)
  {
	try
	{
	  stream.writeInt(10);
	  stream.writeInt(this.game.playerCount);
	  stream.writeBoolean(this.game.moscowRule);
	  stream.writeBoolean(this.game.resetOpen);
	} catch( IOException e )
	{
	  ;
	}
  }
}
