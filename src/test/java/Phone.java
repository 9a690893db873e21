import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: runs the real MainMidlet in MicroEmulator without a window, in this JVM, and presses
 * its keys and soft keys as a user would.
 */
final class Phone {

    static final Game game = Game.getInstance();

    private Phone() {
    }

    /** Starts the MIDlet unless it runs already, and waits for the main menu. */
    static synchronized void start() {
        if (MIDletBridge.getCurrentMIDlet() instanceof MainMidlet) return;
        final GameFlow before = game.canvas;
        Thread phone = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MainMidlet" });
            }
        });
        phone.setDaemon(true);
        phone.start();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return game.canvas != before && game.canvas.state instanceof MainMenu;
            }
        });
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the canvas shows a screen of the given class, and returns it. */
    static <T extends Screen> T await(final Class<T> screen) {
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return screen.isInstance(game.canvas.state);
            }
        });
        return screen.cast(game.canvas.state);
    }

    static void press(int... keys) {
        for (int key : keys) game.canvas.keyPressed(key);
    }

    /** Presses the soft key with this label, as the emulator does. */
    static void softKey(String label) {
        DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Vector commands = da.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                da.commandAction(command, da.getCurrent());
                return;
            }
        }
        throw new AssertionError("no soft key " + label);
    }
}
