/**
 * Maps numeric action codes to screens. Each screen is built on first use and then reused, so it
 * keeps its fields between visits; only action 11 replaces its screen every time.
 */
public final class GameFlow extends GameCanvas {

    // Application states.
    private SplashScreen introState = null;
    private LoadingScreen loadingState = null;
    private MainMenu pauseState = null;
    /**
     * Chooses the first screen in init: SplashScreen when true, LoadingScreen when false.
     */
    private boolean introFirst = true;
    private RulesScreen infoState = null;
    private SystemInfoScreen specialState = null;
    private OptionsMenu optionsState = null;
    private GameScreen3 drawResultState = null;
    private GameScreen2 moveState = null;
    private IntroScreen startState = null;
    private MenuScreen endState = null;
    private SplashState victoryState = null;
    private GameScreen transitionState = null;

    public final void init() {

        // Set before any screen is constructed below.
        engine.canvas = this;

        // Set app state.
        if (introFirst) {
            introState = new SplashScreen();
            // Assigned directly rather than through setState, so activate() is not called on the
            // first screen.
            super.state = introState;
        } else {
            loadingState = new LoadingScreen();
            super.state = loadingState;
        }
    }

    /**
     * Launches the pause menu.
     */
    public final void showPauseMenu() {
        dispatchAction(3);
    }

    /**
     * Shut down the application.
     */
    public final void exitGame() {
        dispatchAction(0);
    }

    /**
     * activate() runs before the screen becomes current, so paint and key dispatch only ever see a
     * screen that has already been activated.
     */
    private void setState(Screen newState) {
        newState.activate();
        super.state = newState;
    }

    /**
     * Codes with no matching case do nothing.
     */
    public final void dispatchAction(int cmd) {

        switch (cmd) {

            case 0:
                engine.saveSettings();
                engine.midlet.notifyDestroyed();
                break;

            case 1:
                if (loadingState == null) {
                    loadingState = new LoadingScreen();
                }
                setState(loadingState);
                break;

            case 2:
                engine.initGame();
                if (pauseState == null) {
                    pauseState = new MainMenu();
                }
                setState(pauseState);
                break;

            case 3:
                // The pause request is ignored while the loading or splash screen is current. Both
                // are compared by reference.
                if (super.state == loadingState || super.state == introState) {
                    break;
                }
                if (pauseState == null) {
                    pauseState = new MainMenu();
                }
                setState(pauseState);
                break;

            case 11:
                engine.table.setupRound();
                // A fresh IntroScreen after the table reset, so nothing from an earlier game
                // carries over on this screen.
                startState = new IntroScreen();
                setState(startState);
                break;

            case 13:
                if (optionsState == null) {
                    optionsState = new OptionsMenu();
                }
                setState(optionsState);
                break;

            case 14:
                if (infoState == null) {
                    infoState = new RulesScreen();
                }
                // The rules are rebuilt on every visit because action 16 reuses the same
                // RulesScreen with other text.
                infoState.buildRules();
                setState(infoState);
                break;

            case 16:
                if (infoState == null) {
                    infoState = new RulesScreen();
                }
                // This overwrites the shared RulesScreen text; action 14 restores it through
                // buildRules.
                infoState.setText(
                        "Разработчик игры:"
                                + "#Компания Sample Studio"
                                + "#"
                                + "#Посетите сайт studio.example"
                                + "#"
                                + "#by NOBODY"
                );
                setState(infoState);
                break;

            case 20:
                // The player's pile gets one card only while its count is 0. Once it is nonzero,
                // control falls to the last branch.
                if (engine.turnHand == engine.table.playerRow && engine.turnHand.count == 0) {
                    engine.turnHand.count = 1;
                    engine.turnHand.slots[0].copyFrom(engine.table.deck.draw());

                    engine.turnHand = engine.turnHand.next;
                    engine.actionDelay = 3;
                    // The player branch and the other-pile branch store the same pair, and 20
                    // matches this case's own code.
                    engine.actionCode = 20;
                    engine.pressKey(22);

                } else if (engine.turnHand != engine.table.playerRow) {
                    // Draws again until the value differs from activeHand's first card, so no tie
                    // with it remains.
                    engine.turnHand.count = 1;

                    do {
                        engine.turnHand.count = 1;
                        engine.turnHand.slots[0].copyFrom(engine.table.deck.draw());

                    } while (engine.turnHand.slots[0].value == engine.activeHand.slots[0].value);

                    // Only a strictly lower value takes over activeHand. After the pass,
                    // activeHand holds the lowest drawn first card.
                    if (engine.turnHand.slots[0].value < engine.activeHand.slots[0].value) {
                        engine.activeHand = engine.turnHand;
                    }

                    engine.turnHand = engine.turnHand.next;
                    engine.actionDelay = 3;
                    engine.actionCode = 20;
                    engine.pressKey(22);

                } else {
                    // Reached when the pass is back at the player's pile, which has already drawn.
                    // 21 matches the case that fixes firstHand.
                    engine.actionDelay = -1;
                    engine.actionCode = 21;
                    engine.pressKey(22);
                }
                break;

            case 21:
                engine.firstHand = engine.activeHand;

                engine.table.advanceRound();
                engine.pressKey(27);
                break;

            case 22:
                if (drawResultState == null) {
                    drawResultState = new GameScreen3();
                }
                setState(drawResultState);
                break;

            case 23:
                // Non-interactive hands skip the move screen and go straight to the bot and
                // action 25.
                if (engine.turnHand.interactive) {
                    if (engine.bura && engine.turnHand == engine.activeHand) {
                        engine.table.selectAll(engine.turnHand);
                    }

                    if (moveState == null) {
                        moveState = new GameScreen2();
                    }

                    if (engine.turnHand != engine.activeHand) {
                        if (engine.turnHand.count == engine.table.board.counts[0]) {
                            engine.table.selectAll(engine.turnHand);

                            if (engine.table.matchesPattern(engine.table.playerRow)) {
                                // The cursor is set only on this path. Otherwise the reused screen
                                // keeps its last cursor value.
                                moveState.cursor = -2;
                            } else {
                                moveState.cursor = -1;
                            }
                        }
                    }

                    setState(moveState);
                } else {
                    engine.bot.chooseMove(engine.turnHand);
                    engine.pressKey(25);
                }
                break;

            case 25:
                engine.table.advanceTurn();
                break;

            case 26:
                engine.bura = false;
                engine.moscowBura = false;
                engine.activeHand.tookTrick = true;
                // The round total is added before board.reset() below. After clearing, the total
                // would no longer hold this round's cards.
                engine.activeHand.total += engine.table.board.sumScores(true);

                if (engine.activeHand == engine.table.playerRow) {
                    engine.table.takeTrick();
                }

                engine.table.board.reset();
                engine.turnHand = engine.activeHand;

                // The game finishes only when the deck is empty and the current pile's count is
                // 0. Otherwise dealing resumes.
                if (engine.table.deck.remaining == 0 && engine.activeHand.count == 0) {
                    engine.pressKey(30);
                } else {
                    engine.pressKey(27);
                }
                break;

            case 27:
                engine.actionDelay = 1;
                engine.actionCode = 27;

                // This acts as an if, because the return deals to one pile per call and leaves
                // through action 100. Dealing goes on while the pile's count is below 3 and cards
                // remain.
                while (engine.turnHand.count < 3 && engine.table.deck.remaining > 0) {
                    engine.table.deal(engine.turnHand);
                    engine.turnHand = engine.turnHand.next;
                    engine.pressKey(100);
                    return;
                }
                engine.turnHand = engine.activeHand;
                engine.pressKey(28);
                break;

            case 28:
                if (engine.turnHand.count == 3) {
                    engine.turnHand = engine.activeHand;
                    // Visits at most playerCount piles, starting at activeHand. The first match
                    // takes over activeHand.
                    for (int i = 0; i < engine.playerCount; i++) {
                        if (engine.turnHand.slots[0].suit == engine.trumpSuit) {
                            engine.activeHand = engine.turnHand;
                            engine.bura = true;
                            break;
                        }
                        // The suit match is checked first, so a pile matched that way sets
                        // bura without moscowBura.
                        if (engine.moscowRule) {
                            if (engine.table.isMoscowBura(engine.turnHand)) {
                                engine.activeHand = engine.turnHand;
                                engine.moscowBura = true;
                                engine.bura = true;
                                break;
                            }
                        }
                        engine.turnHand = engine.turnHand.next;
                    }
                }

                // bura may also still be set from before when the count is not 3. It was last
                // cleared in action 26.
                if (engine.bura) {
                    engine.actionDelay = -1;
                    engine.actionCode = 29;
                    engine.pressKey(100);
                } else {
                    engine.pressKey(23);
                }
                break;

            case 29:
                engine.pressKey(23);
                break;

            case 30:
                engine.table.applyDamage();
                if (endState == null) {
                    endState = new MenuScreen();
                }
                setState(endState);
                break;

            case 31:
                if (engine.gameOver) {
                    engine.pressKey(32);
                } else {
                    // turnHand takes the old firstHand before firstHand advances.
                    engine.turnHand = engine.firstHand;
                    engine.firstHand = engine.firstHand.next;
                    engine.table.advanceRound();
                    engine.pressKey(27);
                }
                break;

            case 32:
                if (victoryState == null) {
                    victoryState = new SplashState();
                }
                setState(victoryState);
                break;

            case 100:
                if (transitionState == null) {
                    transitionState = new GameScreen();
                }
                setState(transitionState);
                break;

            case 911:
                if (specialState == null) {
                    specialState = new SystemInfoScreen();
                }
                setState(specialState);
                break;
        }
    }
}
