import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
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
    static final int FIRE = Canvas.KEY_NUM5, UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8,
            LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6;

    private Phone() {
    }

    /** Starts the MIDlet unless it runs already, and waits for the main menu. */
    static synchronized void start() {
        if (MIDletBridge.getCurrentMIDlet() instanceof MainMidlet) return;
        final GameFlow before = game.canvas;
        Thread phone = new Thread(
                () -> Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MainMidlet" }));
        phone.setDaemon(true);
        phone.start();
        waitFor(() -> game.canvas != before && game.canvas.state instanceof MainMenu);
    }

    /** Starts the MIDlet if it is not running, then goes to the main menu by the "Меню" soft key. */
    static void toMainMenu() {
        start();
        if (!(game.canvas.state instanceof MainMenu)) softKey("Меню");
        await(MainMenu.class);
    }

    /** Moves the cursor of the main or options menu to this item. */
    static void select(int item) {
        for (int i = 0; i < 4; i++) press(UP);
        for (int i = 0; i < item; i++) press(DOWN);
    }

    static void choose(int item) {
        select(item);
        press(FIRE);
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

    /** The condition again after 100 ms, when the canvas has finished what it was doing. */
    static boolean stillAfterAWhile(BooleanSupplier condition) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return condition.getAsBoolean();
    }

    /** Waits until the canvas shows a screen of the given class, and returns it. */
    static <T extends Screen> T await(Class<T> screen) {
        waitFor(() -> screen.isInstance(game.canvas.state));
        return screen.cast(game.canvas.state);
    }

    static void press(int... keys) {
        for (int key : keys) game.canvas.keyPressed(key);
    }

    /** A private field of a screen, read as the screen itself shows it. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The deck's card of this suit and value (0 is the six, 8 the ace), scored for this round. */
    static Card card(int suit, int value) {
        Card[] cards = game.table.deck.cards;
        for (int i = 0; i < cards.length; i++)
            if (cards[i].suit == suit && cards[i].value == value) return cards[i];
        throw new AssertionError("no card " + suit + "/" + value);
    }

    /** Empties the hand, then gives it these cards: suit, value, suit, value... */
    static void give(Hand hand, int... suitsAndValues) {
        hand.clearSlots();
        for (int i = 0; i < suitsAndValues.length; i += 2) hand.addCard(card(suitsAndValues[i], suitsAndValues[i + 1]));
    }

    /** The three suits that are not trumps, in order. */
    static int[] plainSuits() {
        int[] suits = new int[3];
        for (int suit = 0, n = 0; suit < 4; suit++)
            if (suit != game.trumpSuit) suits[n++] = suit;
        return suits;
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
