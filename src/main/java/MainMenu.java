/*
 * Shows the five-item main menu, moving the highlight with codes 1 and 6 and sending each item's
 * own code through Game.pressKey on code 8. It redraws only while dirty is set, and after more
 * than 200 ticks without a key it sends code 10 on every tick.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainMenu extends Screen {

    private int selected = 0;
    private String[] items = new String[] { "начать игру", "правила",
            "о компании", "настройки", "выход" };
    private int idleTicks = 0;

    public final void activate() {
        dirty = true;
        idleTicks = 0;
    }

    public final void render(Graphics g) {
        if (!dirty) return;
        dirty = false;
        Font font = g.getFont();
        // Rows are the font height plus 4, and a list that fits is centred; otherwise it scrolls
        // to keep the selected row at mid-screen, e.g. 128 high with font 12: rows of 16, total
        // 80, first row at y 24.
        int itemH = font.getHeight() + 4;
        int totalH = itemH * items.length;
        int y;
        if (totalH < height)
            y = (height - totalH) / 2;
        else
            y = height / 2 - selected * itemH;
        drawBackdrop(g);
        for (int i = 0; i < items.length; i++) {
            g.setColor(0x000000);
            // The selected row swaps colours: green fill, white border, black text.
            if (selected == i) g.setColor(0x00FF00);
            g.fillRect(10, y, width - 20, itemH - 2);
            g.setColor(0x00CC00);
            if (selected == i) g.setColor(0xFFFFFF);
            g.drawRect(10, y, width - 20, itemH - 2);
            g.setColor(0xFFFFFF);
            if (selected == i) g.setColor(0x000000);
            g.drawString(items[i], width / 2, y + 1, Graphics.HCENTER
                    | Graphics.TOP);
            y += itemH;
        }
    }

    public final void onKey(int keyCode) {
        switch (keyCode) {
        case 1:
            if (selected > 0) selected--;
            break;
        case 6:
            if (selected < items.length - 1) selected++;
            break;
        case 35:
            app.pressKey(911);
            break;
        case 42:
            app.pressKey(911);
            break;
        case 8:
            switch (selected) {
            case 0:
                app.pressKey(11);
                break;
            case 1:
                app.pressKey(14);
                break;
            case 2:
                app.pressKey(16);
                break;
            case 3:
                app.pressKey(13);
                break;
            case 4:
                app.pressKey(0);
                break;
            }
            break;
        }
        // Every key, handled or not, resets the idle count and forces a redraw.
        idleTicks = 0;
        dirty = true;
        System.gc();
    }

    public final void tick() {
        idleTicks++;
        if (idleTicks > 200) app.pressKey(10);
        if (app.random.randomBetween(0, 1000) == 1999)
            app.pressKey(10);
    }

}
