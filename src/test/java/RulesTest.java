/*
 * Checks card, selection, penalty and bot rules on a RoundController of their own, without key
 * presses. Before each test a fresh round is put into game.table and set up, and after each test
 * the running game's round is put back, so later test classes continue the game GameplayTest left.
 * Phone.card reads game.table's deck, so the swap must come before any card is fetched. t is the
 * trump suit and a, b, c are the three plain suits.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the bots and the scoring rest on, on a round of their own beside the running game. */
public class RulesTest {

    static final Game game = Phone.game;

    private RoundController running;
    private RoundController rc = new RoundController();
    private int t, a, b, c;

    @Before
    public void newRound() {
        running = game.table;
        game.table = rc;
        rc.setupRound();
        // Moscow bura is turned off so the tests below do not depend on it.
        game.moscowBura = false;
        t = game.trumpSuit;
        int[] plain = Phone.plainSuits();
        a = plain[0];
        b = plain[1];
        c = plain[2];
    }

    @After
    public void backToTheRunningGame() {
        game.table = running;
    }

    /**
     * Only a readable name for the expected selection array.
     */
    private static boolean[] selected(boolean... expected) {
        return expected;
    }

    @Test
    public void aCardBeatsAHigherOneOfItsSuitOnlyOrAnyPlainOneAsTrump() {
        assertTrue(Phone.card(a, 3).beats(Phone.card(a, 2)));
        assertFalse(Phone.card(a, 2).beats(Phone.card(a, 3)));
        // A card of another plain suit never beats, even an ace against a six.
        assertFalse(Phone.card(b, 8).beats(Phone.card(a, 0)));
        assertTrue(Phone.card(t, 0).beats(Phone.card(a, 8)));
        assertFalse(Phone.card(a, 8).beats(Phone.card(t, 0)));
    }

    @Test
    public void anAnswerMatchesWithAsManyCardsEachBeatingItsOwnInOrder() {
        rc.board.addCard(Phone.card(a, 2));
        rc.board.addCard(Phone.card(a, 4));
        Hand hand = rc.playerRow;
        Phone.give(hand, a, 1, a, 5, t, 0);
        hand.selected[1] = true;
        // One card against two does not match.
        assertFalse(rc.matchesPattern(hand));
        hand.selected[0] = true;
        // The seven of a does not beat the eight of a it must cover.
        assertFalse(rc.matchesPattern(hand));
        hand.selected[0] = false;
        hand.selected[2] = true;
        // Hand order pairs the nine-high a5 with a2 and the trump with a4, and each beats its own.
        assertTrue(rc.matchesPattern(hand));
    }

    @Test
    public void aLeadKeepsToOneSuitOrWithDropsToOneValue() {
        Hand hand = rc.playerRow;
        Phone.give(hand, a, 2, a, 5, b, 5);
        rc.toggleCard(hand, 0, false);
        // b5 is refused as its suit differs from the selected a2.
        rc.toggleCard(hand, 2, false);
        assertArrayEquals(selected(true, false, false), hand.selected);
        rc.toggleCard(hand, 1, false);
        // With the last argument true, b5 is still refused while a2 and a5 of different values are
        // both selected.
        rc.toggleCard(hand, 2, true);
        assertArrayEquals(selected(true, true, false), hand.selected);
        // taking back the first card leaves the value of the other to follow
        rc.toggleCard(hand, 0, true);
        rc.toggleCard(hand, 2, true);
        // Once only a5 is left, b5 shares its value and is taken.
        assertArrayEquals(selected(false, true, true), hand.selected);
    }

    @Test
    public void exactlyAQuarterOfThePointsStillCostsTwoMarks() {
        Hand hand = rc.playerRow;
        for (int i = 0; i < 4; i++, hand = hand.next) {
            hand.tookTrick = true;
            // 30 points each sits in the 16 to 30 band, so each hand gets 2 marks.
            hand.total = 30;
        }
        rc.applyDamage();
        assertEquals(2, rc.playerRow.marks);
        assertFalse(game.gameOver);
    }

    @Test
    public void aBotLeadsAPlainPairTogetherElseItsLowestCardOrWithFourATrumpPair() {
        BotStrategy bot = new BotStrategy();
        Hand hand = new Hand();
        // Two plain cards of suit a are led together, and forced is set.
        Phone.give(hand, a, 0, a, 1, b, 2);
        bot.chooseMove(hand);
        assertArrayEquals(selected(true, true, false), hand.selected);
        assertTrue(game.forced);

        Phone.give(hand, a, 3, b, 1, c, 2);
        bot.chooseMove(hand);
        // No pair, so the lowest value, the seven of b, is led.
        assertArrayEquals(selected(false, true, false), hand.selected);

        Phone.give(hand, a, 0, t, 0, t, 1);
        bot.chooseMove(hand);
        // Here the two trumps are led together rather than the plain six.
        assertArrayEquals(selected(false, true, true), hand.selected);
    }

    @Test
    public void aBotThatCannotCoverGivesItsLightestCardWhateverTheCoinSays() {
        rc.board.addCard(Phone.card(a, 8));
        // Row 1 is to answer, so the bot covers instead of leading.
        rc.board.currentRow = 1;
        BotStrategy bot = new BotStrategy();
        Hand hand = new Hand();
        // The bot's choice can be random, so it is asked 30 times; the c4, its highest card, must
        // never be given.
        for (int i = 0; i < 30; i++) {
            Phone.give(hand, b, 2, b, 3, c, 4);
            bot.chooseMove(hand);
            assertFalse(hand.selected[2]);
        }
        assertFalse(game.forced);
    }

    @Test
    public void aBotCoversTwoCardsWithItsDearestPairElseGivesItsLightestPairOrItsLowTwoKeepingATrumpAce() {
        rc.board.addCard(Phone.card(a, 2));
        rc.board.addCard(Phone.card(a, 4));
        rc.board.currentRow = 1;
        BotStrategy bot = new BotStrategy();
        Hand hand = new Hand();
        Phone.give(hand, a, 3, a, 5, a, 8);
        bot.chooseMove(hand);
        // The nine would beat the eight, but the bot answers with a5 and a8.
        assertArrayEquals(selected(false, true, true), hand.selected);
        assertTrue(game.forced);

        // the ten and the ace of one suit lie before the six of another, the lightest pair
        Phone.give(hand, b, 7, b, 8, c, 0);
        bot.chooseMove(hand);
        assertArrayEquals(selected(true, false, true), hand.selected);
        assertFalse(game.forced);

        Phone.give(hand, b, 0, b, 1, t, 8);
        bot.chooseMove(hand);
        // The trump ace is kept and the two low plain cards are given.
        assertArrayEquals(selected(true, true, false), hand.selected);
        assertFalse(game.forced);
    }
}
