/*
 * Collects memory figures, screen size and MIDP system properties once, in the constructor, into
 * infoLines. It renders them as a scrollable list that repaints only when dirty is set; key 8
 * dispatches action 3, and keys 1 and 6 scroll.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SystemInfoScreen extends Screen {

	private int scrollOffset = 0;
	private String[] infoLines;

	public SystemInfoScreen() {
		gatherSystemInfo();
	}

	private void gatherSystemInfo() {

		Runtime r = Runtime.getRuntime();
		Vector lv = new Vector();

		// Garbage collection runs before the readings so that MemFree counts memory just
		// reclaimed.
		r.gc();

		lv.addElement("MemTotal: " + r.totalMemory());

		lv.addElement("MemFree: "
				+ r.freeMemory());

		lv.addElement("Screen: " + width + "x" + height);

		// An undefined property comes back as null and is concatenated as the text "null".
		String configuration = System.getProperty("microedition.configuration");
		lv.addElement("Sys.config" + ": " + configuration);
		String profiles = System.getProperty("microedition.profiles");
		lv.addElement("Sys.profiles" + ": " + profiles);
		String platform = System.getProperty("microedition.platform");
		lv.addElement("Sys.platform" + ": " + platform);
		String locale = System.getProperty("microedition.locale");
		lv.addElement("Sys.locale" + ": " + locale);
		String encoding = System.getProperty("microedition.encoding");
		lv.addElement("Sys.encoding" + ": " + encoding);

		infoLines = new String[lv.size()];
		lv.copyInto(infoLines);
	}

	public final void render(Graphics g) {

		if (!dirty)
			return;
		dirty = false;

		Font f = g.getFont();

		fillBackground(g);

		g.setColor(0xffffff);

		int y = 2;
		int i = scrollOffset;
		do {
			String s = i < infoLines.length ? infoLines[i] : "";
			g.drawString(s, 2, y, Graphics.TOP | Graphics.LEFT);
			y += f.getHeight() + 2;
			i++;
		} while (y < height);
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case 8:
			game.canvas.dispatchAction(3);
			break;
		case 1:
			if (scrollOffset > 0)
				scrollOffset--;
			break;
		case 6:
			// Downward scrolling stops when the last line reaches the top of the screen.
			if (scrollOffset < infoLines.length - 1)
				scrollOffset++;
			break;
		}
		dirty = true;
		System.gc();
	}
}
