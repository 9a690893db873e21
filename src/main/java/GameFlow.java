/**
 * Maps numeric action codes to screens. Each screen is built on first use and then reused, so it
 * keeps its fields between visits; only action 11 replaces its screen every time.
 */
public final class GameFlow extends GameCanvas {

    // Application states.
    private SplashScreen introState = null;
    private LoadingScreen gameplayState = null;
    private MainMenu pauseState = null;
    /**
     * Chooses the first screen in init: SplashScreen when true, LoadingScreen when false.
     */
    private boolean introFirst = true;
    private RulesScreen infoState = null;
    private SystemInfoScreen specialState = null;
    private OptionsMenu optionsState = null;
    private GameScreen3 levelState = null;
    private GameScreen2 outcomeState = null;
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
            gameplayState = new LoadingScreen();
            super.state = gameplayState;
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
                if (gameplayState == null) {
                    gameplayState = new LoadingScreen();
                }
                setState(gameplayState);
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
                if (super.state == gameplayState || super.state == introState) {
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
                if (engine.pileLeft == engine.table.playerRow && engine.pileLeft.count == 0) {
                    engine.pileLeft.count = 1;
                    engine.pileLeft.slots[0].copyFrom(engine.table.deck.draw());

                    engine.pileLeft = engine.pileLeft.next;
                    engine.actionDelay = 3;
                    // The player branch and the other-pile branch store the same pair, and 20
                    // matches this case's own code.
                    engine.actionCode = 20;
                    engine.pressKey(22);

                } else if (engine.pileLeft != engine.table.playerRow) {
                    // Draws again until the value differs from currentPile's first card, so no tie
                    // with it remains.
                    engine.pileLeft.count = 1;

                    do {
                        engine.pileLeft.count = 1;
                        engine.pileLeft.slots[0].copyFrom(engine.table.deck.draw());

                    } while (engine.pileLeft.slots[0].value == engine.currentPile.slots[0].value);

                    // Only a strictly lower value takes over currentPile. After the pass,
                    // currentPile holds the lowest drawn first card.
                    if (engine.pileLeft.slots[0].value < engine.currentPile.slots[0].value) {
                        engine.currentPile = engine.pileLeft;
                    }

                    engine.pileLeft = engine.pileLeft.next;
                    engine.actionDelay = 3;
                    engine.actionCode = 20;
                    engine.pressKey(22);

                } else {
                    // Reached when the pass is back at the player's pile, which has already drawn.
                    // 21 matches the case that fixes pileRight.
                    engine.actionDelay = -1;
                    engine.actionCode = 21;
                    engine.pressKey(22);
                }
                break;

            case 21:
                engine.pileRight = engine.currentPile;

                engine.table.advanceRound();
                engine.pressKey(27);
                break;

            case 22:
                if (levelState == null) {
                    levelState = new GameScreen3();
                }
                setState(levelState);
                break;

            case 23:
                // Non-interactive piles skip the outcome screen and go straight to the bot and
                // action 25.
                if (engine.pileLeft.interactive) {
                    if (engine.bura && engine.pileLeft == engine.currentPile) {
                        engine.table.selectAll(engine.pileLeft);
                    }

                    if (outcomeState == null) {
                        outcomeState = new GameScreen2();
                    }

                    if (engine.pileLeft != engine.currentPile) {
                        if (engine.pileLeft.count == engine.table.board.counts[0]) {
                            engine.table.selectAll(engine.pileLeft);

                            if (engine.table.matchesPattern(engine.table.playerRow)) {
                                // The cursor is set only on this path. Otherwise the reused screen
                                // keeps its last cursor value.
                                outcomeState.cursor = -2;
                            } else {
                                outcomeState.cursor = -1;
                            }
                        }
                    }

                    setState(outcomeState);
                } else {
                    engine.bot.chooseMove(engine.pileLeft);
                    engine.pressKey(25);
                }
                break;

            case 25:
                engine.table.advanceTurn();
                break;

            case 26:
                engine.bura = false;
                engine.moscowBura = false;
                engine.currentPile.tookTrick = true;
                // The round total is added before board.reset() below. After clearing, the total
                // would no longer hold this round's cards.
                engine.currentPile.total += engine.table.board.sumScores(true);

                if (engine.currentPile == engine.table.playerRow) {
                    engine.table.takeTrick();
                }

                engine.table.board.reset();
                engine.pileLeft = engine.currentPile;

                // The game finishes only when the deck is empty and the current pile's count is
                // 0. Otherwise dealing resumes.
                if (engine.table.deck.remaining == 0 && engine.currentPile.count == 0) {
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
                while (engine.pileLeft.count < 3 && engine.table.deck.remaining > 0) {
                    engine.table.deal(engine.pileLeft);
                    engine.pileLeft = engine.pileLeft.next;
                    engine.pressKey(100);
                    return;
                }
                engine.pileLeft = engine.currentPile;
                engine.pressKey(28);
                break;

            case 28:
                if (engine.pileLeft.count == 3) {
                    engine.pileLeft = engine.currentPile;
                    // Visits at most playerCount piles, starting at currentPile. The first match
                    // takes over currentPile.
                    for (int i = 0; i < engine.playerCount; i++) {
                        if (engine.pileLeft.slots[0].suit == engine.trumpSuit) {
                            engine.currentPile = engine.pileLeft;
                            engine.bura = true;
                            break;
                        }
                        // The suit match is checked first, so a pile matched that way sets
                        // bura without moscowBura.
                        if (engine.moscowRule) {
                            if (engine.table.isMoscowBura(engine.pileLeft)) {
                                engine.currentPile = engine.pileLeft;
                                engine.moscowBura = true;
                                engine.bura = true;
                                break;
                            }
                        }
                        engine.pileLeft = engine.pileLeft.next;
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
                    // pileLeft takes the old pileRight before pileRight advances.
                    engine.pileLeft = engine.pileRight;
                    engine.pileRight = engine.pileRight.next;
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
