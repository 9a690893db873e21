import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The soft keys, pressed as the emulator does; an exit ends the MIDlet, so the next test starts it again. */
public class SoftKeyTest {

    static final Game game = Phone.game;

    /** Toggles Moscow bura in the options and forgets what that saved, then leaves for the main menu. */
    static boolean changeMoscowBuraUnsaved() {
        Phone.toMainMenu();
        Phone.choose(3);
        Phone.await(OptionsMenu.class);
        Phone.choose(2);
        SaveStorage.deleteStore();
        Phone.choose(0);
        Phone.await(MainMenu.class);
        return game.moscowRule;
    }

    static void assertSavedAndDestroyed(boolean moscow) {
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
        game.moscowRule = !moscow;
        game.settings.load();
        assertEquals(moscow, game.moscowRule);
    }

    @Test
    public void menuSoftKeyOpensTheMainMenuDuringAGame() {
        Phone.toMainMenu();
        Phone.choose(0);
        Phone.await(IntroScreen.class);
        Phone.softKey("Меню");
        Phone.await(MainMenu.class);
    }

    @Test
    public void exitSoftKeySavesTheSettingsAndEndsTheMidlet() {
        boolean moscow = changeMoscowBuraUnsaved();
        Phone.softKey("Выход");
        assertSavedAndDestroyed(moscow);
    }

    @Test
    public void exitItemOfTheMainMenuSavesTheSettingsAndEndsTheMidlet() {
        boolean moscow = changeMoscowBuraUnsaved();
        Phone.choose(4);
        assertSavedAndDestroyed(moscow);
    }
}
