/*
 * Starts the MIDlet through Phone.start and checks what loading leaves on the game. It runs first
 * in the suite, so it sees the real splash and loading path. The 41 registered images are the 36
 * numbered card pictures plus the 5 named ones.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startPassesSplashAndLoadingToTheMainMenuWithEverythingLoaded() {
        Game game = Phone.game;
        Phone.start();
        assertTrue(game.canvas.state instanceof MainMenu);
        // the loading screen's picture, then every image it registered
        assertNotNull(game.backdrop);
        assertEquals(41, game.images.count());
        for (int i = 0; i < 36; i++) assertNotNull(game.images.getImage("" + i));
        String[] named = { "bkv", "bkh", "strl", "strr", "zmei" };
        for (int i = 0; i < named.length; i++) assertNotNull(game.images.getImage(named[i]));
        assertNotNull(game.table);
        assertNotNull(game.renderer);
        assertNotNull(game.bot);
        assertNotNull(game.settings);
    }
}
