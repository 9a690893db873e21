/**
 * Base class that gives each subclass the shared Game instance when it is constructed.
 */
public class GameHolder {

    public Game game;

    public GameHolder() {
        game = Game.getInstance();
    }
}
