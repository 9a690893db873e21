/*
 * Runs a MIDP canvas that owns a render loop and passes input to the current Screen. start stores
 * the MIDlet, its Display and the screen size in the shared Game engine, makes an off-screen
 * image, calls the init hook and then starts a thread that asks for a repaint every 50 ms. Each
 * paint draws the Screen into that image, copies it to the display and then calls tick. Key
 * presses become numeric codes handed to the Screen's onKey.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/*
 * Base canvas.
 * Subclasses may override:
 * public void init()
 */
public class GameCanvas extends Canvas implements Runnable {

    // width\height
    public int width;
    public int height;

    // Double buffer
    private Image backBuffer;

    // Current screen
    public Screen state = null;

    // Application engine/core
    public Game engine = Game.getInstance();

    // ==============================================
    // Main thread
    // ==============================================
    public final void start(MIDlet own) {
        // Grab references
        engine.midlet = own;
        engine.display = Display.getDisplay(engine.midlet);

        // Physical screen dimensions
        height = this.getHeight();
        width = this.getWidth();
        engine.screenWidth = width;
        engine.screenHeight = height;

        engine.display.isColor();

        // Create double buffer
        backBuffer = Image.createImage(width, height);

        // Runs after the buffer and size are set but before the repaint thread starts, so a
        // subclass can pick its first screen here.
        init();

        // start our thread
        Thread kicker = new Thread(this);
        kicker.start();
    }

    public void init() {
    }

    // ==============================================
    // Called by main thread
    // ==============================================
    public final void run() {

        // Never ends; the 50 ms sleep gives about 20 repaint requests a second, and an interrupt
        // is swallowed so the loop carries on.
        for (; ; ) {
            // call our rendering function
            this.repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ie) {
            }
        }
    }

    // ==============================================
    // Paint to screen
    // ==============================================
    public final void paint(Graphics g) {

        // Falls back to the display's own graphics when no back buffer exists.
        Graphics s = g;

        if (backBuffer != null) {
            s = backBuffer.getGraphics();
        }

        if (state != null) {
            // A screen that skips drawing leaves the buffer as it was, and that old image is still
            // copied out below.
            state.render(s);
        } else {
            g.setColor(0xFF0000);
            g.fillRect(0, 0, width, height);
            g.setColor(0x000000);
            g.drawString("Gfx Manager", width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
        }

        if (backBuffer != null) {
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        if (state != null) {
            // Runs after the frame is copied, so changes it makes show on the next paint.
            state.tick();
        }
    }

    // ==================================
    // Dispatch
    // ==================================
    private void dispatchKey(int cmdId) {
        // Keys pressed while no screen is set are dropped.
        if (state != null) {
            state.onKey(cmdId);
        }
    }

    // ==================================
    // Dispatch; numeric keys are only checked when no game action matched
    // ==================================
    public final void keyPressed(int keyCode) {
        // Game actions win: if the device maps a number key to one, the numeric switch below is
        // never reached for it.
        switch (getGameAction(keyCode)) {
            case UP:
                dispatchKey(1);
                return;

            case DOWN:
                dispatchKey(6);
                return;

            case LEFT:
                dispatchKey(2);
                return;

            case RIGHT:
                dispatchKey(5);
                return;

            case FIRE:
                dispatchKey(8);
                return;
        }

        switch (keyCode) {
            case KEY_STAR:
                dispatchKey(42);
                break;

            // Corner keys send two codes, e.g. KEY_NUM1 sends 1 then 2, the same codes as UP then
            // LEFT.
            case KEY_NUM1:
                dispatchKey(1);
                dispatchKey(2);
                break;

            case KEY_NUM2:
                dispatchKey(1);
                break;

            case KEY_NUM3:
                dispatchKey(1);
                dispatchKey(5);
                break;

            case KEY_NUM4:
                dispatchKey(2);
                break;

            case KEY_NUM5:
                dispatchKey(8);
                break;

            case KEY_NUM6:
                dispatchKey(5);
                break;

            case KEY_NUM7:
                dispatchKey(6);
                dispatchKey(2);
                break;

            case KEY_NUM8:
                dispatchKey(6);
                break;

            case KEY_NUM9:
                dispatchKey(6);
                dispatchKey(5);
                break;
        }
    }
}
