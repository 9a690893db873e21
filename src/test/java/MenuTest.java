/*
 * Checks the main menu's other items, rules, about, options and system info, by key presses on the
 * running MIDlet. Private fields of the screens are read through Phone.field. shownText waits for
 * a rules screen to finish wrapping and checks each line's width, and assertStored reloads the
 * saved settings over values set to differ from them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;

/** The main menu's jobs besides playing, with key presses on the running MIDlet. */
public class MenuTest {

    static final Game game = Phone.game;

    /** The lines the rules screen shows once it has wrapped its text, joined. */
    static String shownText(RulesScreen screen) {
        // Lines are read only once the screen's state field reaches 2.
        Phone.waitFor(() -> (Integer) Phone.field(screen, "state") == 2);
        String[] lines = (String[]) Phone.field(screen, "lines");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            // Each wrapped line must fit the screen width less 4 pixels in the default font.
            assertTrue(lines[i], Font.getDefaultFont().stringWidth(lines[i]) <= screen.width - 4);
            text.append(lines[i]);
        }
        return text.toString();
    }

    /** What the game reads at its next start, read over other values. */
    static void assertStored(int players, boolean moscow, boolean reset) {
        // Each field is first set away from what is expected, so a load that reads nothing fails
        // instead of passing.
        game.playerCount = 5;
        game.moscowRule = !moscow;
        game.resetOpen = !reset;
        game.settings.load();
        assertEquals(players, game.playerCount);
        assertEquals(moscow, game.moscowRule);
        assertEquals(reset, game.resetOpen);
    }

    @Test
    public void rulesWrapNameThePlayerCountWithItsBandsScrollAndGoBack() {
        Phone.toMainMenu();
        Phone.choose(1);
        RulesScreen rules = Phone.await(RulesScreen.class);
        String text = shownText(rules);
        assertTrue(text.contains("на четверых"));
        assertTrue(text.contains("от 0 до 15 - штраф 4"));
        assertTrue(text.contains("от 16 до 30 - штраф 2"));
        assertTrue(text.contains("больше 30 - штраф не"));
        // Two lines down and one back up leaves an offset of 1.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
        assertEquals(1, Phone.field(rules, "scrollOffset"));
        Phone.press(Phone.FIRE);
        Phone.await(MainMenu.class);
    }

    @Test
    public void aboutReplacesTheRulesTextUntilTheRulesAreOpenedAgain() {
        Phone.toMainMenu();
        Phone.choose(2);
        // About reuses RulesScreen with other text; the next rules opening must show the rules
        // again from their start.
        String about = shownText(Phone.await(RulesScreen.class));
        assertTrue(about.contains("Sample Studio"));
        assertFalse(about.contains("БУРА"));
        Phone.press(Phone.FIRE);
        Phone.await(MainMenu.class);
        Phone.choose(1);
        assertTrue(shownText(Phone.await(RulesScreen.class)).startsWith("БУРА."));
        Phone.press(Phone.FIRE);
        Phone.await(MainMenu.class);
    }

    @Test
    public void optionsChangeAndAreSavedAtOnceForTheNextStartButNotFromAnotherVersion() {
        Phone.toMainMenu();
        Phone.choose(3);
        Phone.await(OptionsMenu.class);
        Phone.select(1);
        // The count starts at 4 from the game before, so three FIREs step through 2, 3 and back to
        // 4, each saved at once.
        int[] cycle = { 2, 3, 4 };
        for (int i = 0; i < cycle.length; i++) {
            Phone.press(Phone.FIRE);
            assertStored(cycle[i], true, false);
        }
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertStored(4, false, false);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertStored(4, false, true);

        // A store written by a fresh SaveStorage must not be taken up by load: moscowRule keeps
        // the value set here and the count stays 4.
        new SaveStorage().save();
        game.moscowRule = true;
        game.settings.load();
        assertTrue(game.moscowRule);
        assertEquals(4, game.playerCount);

        Phone.choose(0);
        Phone.await(MainMenu.class);
    }

    @Test
    public void systemInfoListsMemoryScreenAndPlatformFromTheStarKeyOrTheOptions() {
        Phone.toMainMenu();
        // The star key opens system info straight from the main menu.
        Phone.press(Canvas.KEY_STAR);
        SystemInfoScreen info = Phone.await(SystemInfoScreen.class);
        String[] lines = (String[]) Phone.field(info, "infoLines");
        assertTrue(lines[0].startsWith("MemTotal: "));
        assertEquals("Screen: " + game.canvas.getWidth() + "x" + game.canvas.getHeight(), lines[2]);
        assertEquals("Sys.platform: " + System.getProperty("microedition.platform"), lines[5]);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.field(info, "scrollOffset"));
        Phone.press(Phone.FIRE);
        Phone.await(MainMenu.class);

        Phone.choose(3);
        Phone.await(OptionsMenu.class);
        Phone.choose(4);
        Phone.await(SystemInfoScreen.class);
        Phone.press(Phone.FIRE);
        Phone.await(MainMenu.class);
    }
}
