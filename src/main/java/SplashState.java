/*
 * Draws the final-score screen: render paints background, image and the table's final score only
 * while dirty is set, then clears it; code 8, sent by the canvas for FIRE or key 5, requests
 * command 3.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashState extends Screen {

    private Image splashImage;

    // ===============================================================
    // Constructor.
    // ===============================================================
    public SplashState() {
        splashImage = app.images.getImage("zmei");
    }

    public final void render(Graphics g) {

        // Dirty check.
        if (!dirty) return;
        dirty = false;

        app.renderer.paintBackground(g);
        // Centers the image and sets its bottom on the screen's bottom, e.g. width 176, height 208
        // and a 100×80 image give x 38, y 128.
        g.drawImage(splashImage, (width-splashImage.getWidth())/2, height-splashImage.getHeight(), Graphics.TOP|Graphics.LEFT);
        app.renderer.paintFinalScore(g, app.table);
    }

    // ===============================================================
    // Called when key pressed.
    // ===============================================================
    public void onKey(int code) {

        switch (code) {
            case 8:
                app.pressKey(3);
                break;
        }
    }
}
