/*
 * Drives one four-player game through key presses on the running MIDlet; the tests run in name
 * order and each carries on from the screen the one before left. settle, awaitTrickEnd and
 * toTrickEnd wait on the shared game's canvas state, actionDelay and actionCode, polled from this
 * thread while the MIDlet's own thread moves them. Each test first plays on with toTrickEnd, then
 * rigs the hands with Phone.give or empties them with lastTrick, and presses FIRE so the next
 * trick or the round end uses the rigged cards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A four-player game played from the main menu with key presses, one job a test, in this order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameplayTest {

    /**
     * The one Game instance from Phone, so every test reads and changes the same running game.
     */
    static final Game game = Phone.game;

    /** Waits until the game stops for the player: his turn, the score table, or a wait for FIRE. */
    static Screen settle() {
        // A GameScreen only counts once actionDelay is below zero; while it is zero or more, the
        // canvas is still stepping through its own actions.
        BooleanSupplier stopped = () -> game.canvas.state instanceof GameScreen2
                || game.canvas.state instanceof MenuScreen || game.canvas.state instanceof GameScreen && game.actionDelay < 0;
        // The condition can hold for a moment between two steps, so it must still hold 100 ms
        // later, or the wait starts again.
        do Phone.waitFor(stopped); while (!Phone.stillAfterAWhile(stopped));
        return game.canvas.state;
    }

    /**
     * The same state toTrickEnd stops at: a GameScreen waiting for FIRE with actionCode 26.
     */
    static void awaitTrickEnd() {
        Phone.waitFor(() -> game.canvas.state instanceof GameScreen && game.actionDelay < 0 && game.actionCode == 26);
    }

    /** Plays on, the player giving or leading his first cards, until a trick is down and waits for FIRE. */
    static void toTrickEnd() {
        // Only a GameScreen with actionCode 26 ends the loop; every other stop is moved on by one
        // of the branches below.
        for (Screen screen = settle(); game.actionCode != 26 || !(screen instanceof GameScreen); screen = settle()) {
            // Score table or a plain wait for FIRE: FIRE moves it on.
            if (!(screen instanceof GameScreen2)) {
                Phone.press(Phone.FIRE);
                continue;
            }
            RoundController rc = game.table;
            // Row 0 of the board holds the lead, so its count is how many cards the player must
            // answer with; zero means he leads.
            int needed = rc.board.counts[0];
            Phone.press(Phone.DOWN);
            if (needed == 0) {
                Phone.press(Phone.FIRE, Phone.UP, Phone.FIRE);
                continue;
            }
            while (RoundController.countSelected(rc.playerRow) < needed) Phone.press(Phone.FIRE, Phone.RIGHT);
            Phone.press(Phone.UP, Phone.FIRE);
        }
    }

    /** Ends the round with the trick now on the table: stock and hands empty, the player takes it. */
    static void lastTrick() {
        // Setting the stock to zero and clearing every hand leaves nothing to play, so the next
        // FIRE ends the round.
        RoundController rc = game.table;
        rc.deck.remaining = 0;
        game.activeHand = rc.playerRow;
        Hand hand = rc.playerRow;
        // Walks the ring of hands by next, four steps from playerRow.
        for (int i = 0; i < 4; i++, hand = hand.next) {
            hand.clearSlots();
            // All but statRow count as having taken a trick, so statRow gets the no-trick penalty
            // in game4 and game5.
            hand.tookTrick = hand != rc.statRow;
        }
    }

    @Test
    public void game1_newGameDrawsForTheLeadThenDealsThreeFromAFreshDeck() {
        Phone.toMainMenu();
        Phone.choose(0);
        Phone.await(IntroScreen.class);
        RoundController rc = game.table;
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> game.canvas.state instanceof GameScreen3 && game.actionDelay < 0 && game.actionCode == 21);
        Hand lead = game.activeHand;
        Hand hand = rc.playerRow;
        for (int i = 0; i < 4; i++, hand = hand.next) {
            assertEquals(1, hand.count);
            // The lead's drawn card is strictly lower than each other hand's, so a tie would fail
            // here.
            assertTrue(hand == lead || lead.slots[0].value < hand.slots[0].value);
        }

        Phone.press(Phone.FIRE);
        settle();
        assertSame(lead, game.firstHand);
        // 36 cards less 3 for each of the 4 hands leaves 24 in the stock.
        assertEquals(36 - 12, rc.deck.remaining);
        int cards = 0;
        // hand has come back to playerRow after four steps; the board row is added because the
        // lead may already have played when settle stops.
        for (int i = 0; i < 4; i++, hand = hand.next) cards += hand.count + rc.board.counts[i];
        assertEquals(12, cards);
        // The trump suit is the suit of the deck's first card.
        assertEquals(rc.deck.cards[0].suit, game.trumpSuit);
    }

    @Test
    public void game2_trickGoesToTheLastCoverWithItsPointsAndHandsRefill() {
        toTrickEnd();
        RoundController rc = game.table;
        int[] plain = Phone.plainSuits();
        int a = plain[0], b = plain[1], c = plain[2];
        game.activeHand = rc.playerRow;
        // Rigged so the player leads the six of suit a; statRow covers with the nine, reserveRow
        // has no a and must give, spareRow covers last with the ace.
        Phone.give(rc.playerRow, a, 0, b, 1, c, 2);
        Phone.give(rc.statRow, a, 3, b, 0, c, 0);
        Phone.give(rc.reserveRow, b, 2, b, 3, c, 3);
        Phone.give(rc.spareRow, a, 8, b, 1, c, 1);
        Phone.press(Phone.FIRE);
        assertTrue(settle() instanceof GameScreen2);
        assertEquals(0, rc.board.counts[0]);

        // the six under the cursor, then the button after the cards
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
        awaitTrickEnd();
        assertEquals(a, rc.board.grid[0][0].suit);
        assertEquals(3, rc.board.grid[1][0].value);
        // reserveRow could not cover, so its row stays closed; spareRow's row is open.
        assertFalse(rc.board.rowOpen[2]);
        assertTrue(rc.board.rowOpen[3]);
        assertSame(rc.spareRow, game.activeHand);
        int stock = rc.deck.remaining;

        Phone.press(Phone.FIRE);
        assertTrue(settle() instanceof GameScreen2);
        assertEquals(11, rc.spareRow.total);
        assertTrue(rc.spareRow.tookTrick);
        assertFalse(rc.reserveRow.tookTrick);
        // Each hand refills one card from the stock after the trick, 4 in all, and the player is
        // back to 3.
        assertEquals(stock - 4, rc.deck.remaining);
        assertEquals(3, rc.playerRow.count);
    }

    @Test
    public void game3_buraIsShownThenLedWholeAndCoveredByNoPlainCards() {
        toTrickEnd();
        RoundController rc = game.table;
        int t = game.trumpSuit;
        int[] plain = Phone.plainSuits();
        // Three trumps in the player's hand; none of the others holds a trump or a card of another
        // hand's suit.
        Phone.give(rc.playerRow, t, 0, t, 1, t, 2);
        Phone.give(rc.statRow, plain[0], 0, plain[0], 1, plain[0], 2);
        Phone.give(rc.reserveRow, plain[1], 0, plain[1], 1, plain[1], 2);
        Phone.give(rc.spareRow, plain[2], 0, plain[2], 1, plain[2], 2);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> game.canvas.state instanceof GameScreen && game.actionDelay < 0 && game.actionCode == 29);
        assertSame(rc.playerRow, game.activeHand);

        Phone.press(Phone.FIRE);
        GameScreen2 screen = Phone.await(GameScreen2.class);
        // A cursor of -1 is reached with all three cards already selected, before any key is
        // pressed.
        Phone.waitFor(() -> screen.cursor == -1);
        assertEquals(3, RoundController.countSelected(rc.playerRow));
        Phone.press(Phone.FIRE);
        awaitTrickEnd();
        for (int row = 0; row < 4; row++) {
            assertEquals(3, rc.board.counts[row]);
            // No plain card beats a trump, so only the lead's row is open and the player keeps the
            // trick.
            assertEquals(row == 0, rc.board.rowOpen[row]);
        }
        assertSame(rc.playerRow, game.activeHand);
    }

    @Test
    public void game4_roundEndsOnTheScoreTableWithPenaltiesByBandsThenTheNextRound() {
        toTrickEnd();
        RoundController rc = game.table;
        lastTrick();
        // Penalty bands: 31 is over 30 for 0 marks, 16 gives 2, 15 gives 4, and statRow took no
        // trick for 6.
        rc.playerRow.total = 31;
        rc.reserveRow.total = 16;
        rc.spareRow.total = 15;
        Hand hand = rc.playerRow;
        for (int i = 0; i < 4; i++, hand = hand.next) hand.marks = 0;
        Phone.press(Phone.FIRE);
        MenuScreen table = Phone.await(MenuScreen.class);
        assertEquals(0, rc.playerRow.marks);
        assertEquals(6, rc.statRow.marks);
        assertEquals(2, rc.reserveRow.marks);
        assertEquals(4, rc.spareRow.marks);
        assertFalse(game.gameOver);

        // the cards the player took, from the last one, wrapping round
        Phone.press(Phone.LEFT);
        // LEFT from the first taken card wraps to the last; RIGHT wraps back to 0.
        assertEquals(rc.takenCards.size - 1, table.selected);
        Phone.press(Phone.RIGHT);
        assertEquals(0, table.selected);

        Phone.press(Phone.FIRE);
        settle();
        // The next round deals afresh, 24 left again, and totals go back to zero while marks are
        // kept.
        assertEquals(36 - 12, rc.deck.remaining);
        assertEquals(0, rc.playerRow.total);
        assertEquals(6, rc.statRow.marks);
    }

    @Test
    public void game5_twelveMarksEndTheGameOnTheFinalTableThenTheMainMenu() {
        toTrickEnd();
        RoundController rc = game.table;
        lastTrick();
        rc.playerRow.total = 31;
        rc.reserveRow.total = 31;
        rc.spareRow.total = 31;
        rc.playerRow.marks = 0;
        // 6 marks plus another 6 for taking no trick makes 12, which ends the game.
        rc.statRow.marks = 6;
        Phone.press(Phone.FIRE);
        Phone.await(MenuScreen.class);
        assertEquals(12, rc.statRow.marks);
        assertTrue(game.gameOver);

        Phone.press(Phone.FIRE);
        Phone.await(SplashState.class);
        // the win picture, under the table, as the player has the fewest marks
        Image shot = Image.createImage(game.screenWidth, game.screenHeight);
        game.renderer.paintFinalScore(shot.getGraphics(), rc);
        int[] pixel = new int[1];
        shot.getRGB(pixel, 0, 1, game.screenWidth / 2, game.screenHeight - 17, 1, 1);
        // getRGB returns ARGB, so the alpha byte is masked off before comparing.
        assertEquals(0xFFCC00, pixel[0] & 0xFFFFFF);

        Phone.press(Phone.FIRE);
        Phone.await(MainMenu.class);
    }
}
