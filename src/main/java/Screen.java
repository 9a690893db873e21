/*
 * Base for the screens: keeps the shared Game as both game and app, the screen size copied at
 * construction, a dirty flag, a frame counter and a helper that centres the backdrop image on
 * green.
 */
import javax.microedition.lcdui.Graphics;

public class Screen {

    public int width, height;
    public int frames = 0;

    public Game game;
    public Game app;

    public boolean dirty = true;

    public Screen() {
        game = Game.getInstance();
        width = game.screenWidth;
        height = game.screenHeight;
        app = game;
    }

    public void activate() {
        dirty = true;
        frames = 0;
    }

    public void onKey(int keyCode) {
    }

    public void render(Graphics g) {
        g.setColor(0x00FF00);
        g.fillRect(0, 0, width, height);
        g.setColor(0x000000);
        g.drawString("Gfx Mode", width / 2, height / 2,
                Graphics.HCENTER | Graphics.TOP);
    }

    public void tick() {
        frames++;
    }

    public final void fillBackground(Graphics g) {
        g.setColor(0x008000);
        g.fillRect(0, 0, width, height);
    }

    public final void drawBackdrop(Graphics g) {

        fillBackground(g);

        if (app.backdrop != null) {

            int tx = (width - app.backdrop.getWidth()) / 2;
            int ty = (height - app.backdrop.getHeight()) / 2;
            g.drawImage(app.backdrop, tx, ty, Graphics.TOP | Graphics.LEFT);

            // drawRect covers width+1 pixels, so this frame sits one pixel outside the image on
            // each side; e.g. a 100-wide image on a 128 screen has tx 14 and a frame from x 13 to
            // 114.
            g.setColor(0);
            g.drawRect(tx - 1, ty - 1, app.backdrop.getWidth() + 1, app.backdrop
                    .getHeight() + 1);
        }
    }

    public final void drawScreenBackdrop(Graphics g) {
        drawBackdrop(g);
    }
}
