/*
 * Draws a grid of coloured strings kept in flat arrays indexed by column + row * columns, with
 * room for 100 cells and 20 columns. Set rows and columns, fill cells with setCell, call layout
 * with the target Graphics to size the columns and totals from its font, then paint.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TableView extends GameHolder
{
	private String[] cells = new String[100];
	private int[] colors = new int[100];
	private int[] columnWidths = new int[20];
	private int rowHeight;
	
	private String emptyText = "";
	
	public int rows;
	public int columns;
	public int totalWidth;
	public int totalHeight;
	
	public TableView()
	{
		for(int i = 0; i < 100; ++i)
		{
			this.cells[i] = this.emptyText;
			this.colors[i] = 16711680;
		}
	}
	
	public final void setCell(int column, int row, String text, int color)
	{
		// The index uses the current columns, so changing columns afterwards remaps cells that are
		// already set.
		this.cells[column + row * this.columns] = text;
		this.colors[column + row * this.columns] = color;
	}
	
	public final void layout(Graphics graphics)
	{
		Font font = graphics.getFont();
		int fontHeight = font.getHeight();
		// With a font height of 12, rows are 14 apart, and 3 rows give totalHeight = 36 + 2 * 2 =
		// 40.
		this.rowHeight = fontHeight + 1 + fontHeight / 12;
		this.totalHeight = this.rows * fontHeight + (this.rows - 1) * (fontHeight / 12 + 1);
		
		for(int row = 0; row < this.rows; ++row)
		{
			for(int column = 0; column < this.columns; ++column)
			{
				String cellText = this.cells[column + row * this.columns];
				// Each cell is padded by 1 + fontHeight / 12 pixels.
				int cellWidth = font.stringWidth(cellText) + 1 + fontHeight / 12;
				// Widths only grow, and layout never lowers them, so a column keeps the widest
				// text it has measured.
				if(cellWidth > this.columnWidths[column])
					this.columnWidths[column] = cellWidth;
			}
		}
		
		this.totalWidth = 0;
		
		for(int column = 0; column < this.columns; ++column)
			this.totalWidth += this.columnWidths[column];
	}
	
	public final void paint(Graphics graphics, int startX, int startY)
	{
		int yOffset = startY;
		
		for(int row = 0; row < this.rows; ++row)
		{
			int xOffset = startX;
			
			for(int column = 0; column < this.columns; ++column)
			{
				graphics.setColor(this.colors[column + row * this.columns]);
				graphics.drawString(this.cells[column + row * this.columns], xOffset, yOffset, Graphics.TOP | Graphics.LEFT);
				// Until layout has run, widths and rowHeight are 0 and all cells are drawn on top
				// of one another.
				xOffset += this.columnWidths[column];
			}
			
			yOffset += this.rowHeight;
		}
	}
}
