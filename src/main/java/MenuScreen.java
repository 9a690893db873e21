/*
 * Browses the cards taken this round beside the score table. selected is the highlighted card
 * index, with -1 for none.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Screen
{
  public int selected = -1;
  
  public final void render(Graphics graphics)
  {
    this.app.renderer.paintBackground(graphics);
    this.app.renderer.paintTakenCards(graphics, this.app.table, this.selected);
    this.app.renderer.paintScoreTable(graphics, this.app.table);
  }
  
  public final void onKey(int keyCode)
  {
    switch (keyCode) {
  
    case 2:
    
      // Stepping back from 0 wraps to the last card, for example to 11 when 12 cards are taken.
      selected--;
    
      if (selected < 0) {
       
        selected = app.table.takenCards.size - 1;
      }
      break;
    
    case 5:
    
      selected++;
    
      if (selected == app.table.takenCards.size) {
  
        selected = 0;
      }
      break;
    
    case 6:
    
      selected = 0;
      break;
    
    case 1:
    
      selected = app.table.takenCards.size - 1;
      break;
  
    case 8:
    
      // Leaving clears the highlight before passing action 31 on.
      selected = -1;
      app.pressKey(31);
      break;
    }
  }
}
