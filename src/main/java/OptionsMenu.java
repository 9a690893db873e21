/*
 * Settings menu with the same layout, redraw and idle rules as the main menu. Items 1 to 3 show
 * and change playerCount, moscowRule and resetOpen on the shared Game, and each change is saved at
 * once through Game.saveSettings.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class OptionsMenu extends Screen {

    private int selected = 0;
    private String[] items = new String[] { "назад", "игроков: 4",
            "моск. бура: да", "сброс: откр.", "система" };
    private int idleTicks = 0;

    public final void activate() {
        dirty = true;
        idleTicks = 0;
    }

    public final void render(Graphics g) {
        if (!dirty) return;
        dirty = false;
        // Labels are rebuilt from the Game fields on every redraw, so the starting strings in
        // items are overwritten before they are ever drawn.
        items[1] = "игроков: " + app.playerCount;
        items[2] = "москов. бура: нет";
        if (app.moscowRule) items[2] = "москов. бура: да";
        items[3] = "сброс: закр.";
        if (app.resetOpen) items[3] = "сброс: откр.";
        Font font = g.getFont();
        int itemH = font.getHeight() + 4;
        int totalH = itemH * items.length;
        int y;
        if (totalH < height)
            y = (height - totalH) / 2;
        else
            y = height / 2 - selected * itemH;
        drawScreenBackdrop(g);
        for (int i = 0; i < items.length; i++) {
            g.setColor(0x000000);
            if (selected == i) g.setColor(0x00FF00);
            g.fillRect(10, y, width - 20, itemH - 2);
            g.setColor(0x00CC00);
            if (selected == i) g.setColor(0xFFFFFF);
            g.drawRect(10, y, width - 20, itemH - 2);
            g.setColor(0xFFFFFF);
            if (selected == i) g.setColor(0x000000);
            g.drawString(items[i], width / 2, y + 1,
                    Graphics.HCENTER | Graphics.TOP);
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
        case 8:
            switch (selected) {
            case 0:
                app.pressKey(3);
                break;
            case 1:
                // playerCount cycles 2, 3, 4 and back: 4 plus 1 is 5, above 4, so it becomes 2.
                app.playerCount += 1;
                if (app.playerCount > 4) app.playerCount = 2;
                app.saveSettings();
                break;
            case 2:
                app.moscowRule = !app.moscowRule;
                app.saveSettings();
                break;
            case 3:
                app.resetOpen = !app.resetOpen;
                app.saveSettings();
                break;
            case 4:
                app.pressKey(911);
                break;
            }
            break;
        }
        // Any key resets the idle timer and schedules a redraw; System.gc only requests a
        // collection.
        idleTicks = 0;
        dirty = true;
        System.gc();
    }

    public final void tick() {
        // Unlike the main menu there is no random check here, so only the idle count sends code
        // 10.
        idleTicks++;
        if (idleTicks > 200) app.pressKey(10);
    }
}
