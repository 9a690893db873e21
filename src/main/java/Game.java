import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Game {

    //----------- Статика
    
    private static Game instance = new Game();

    //---------- MIDP Поля
    
    public MIDlet midlet;
    public Display display;
    public GameFlow canvas;

    //---------- Системные поля
    
    public int screenWidth = 128;
    public int screenHeight = 128;
    public RandomSource random = new RandomSource();
    
    public ImageCache images = new ImageCache();
    public SettingsSerializer sound = null;

    //---------- Внедренные объекты
    
    public Image backdrop = null;
    public RoundController table = null;
    public CardTablePainter renderer = null;
    public BotStrategy effects = null;

    //---------- Поля
    
    public int level;

    //---------- Профиль
    
    public boolean autoMove = false;
    public boolean lockMode = false;
    public boolean confirmExit = false;
    public boolean resetOpen = false;
    public int playerCount = 4;
    public boolean moscowRule = true;

    //---------- Рабочие поля
    
    public boolean hintsOn = false;
    public boolean forced = false;
    public Hand pileLeft, currentPile, pileRight;
    public int myScore = 0, rivalScore = 0;

    /**
     * Private constructor; the only instance is the one returned by getInstance.
     */
    private Game() {
    }

    public static Game getInstance() {
        return instance;
    }

    /**
     * Создаёт стол, отрисовщик, стратегию и sound, затем инициализирует sound.
     */
    public final void initGame() {
        table = new RoundController();
        renderer = new CardTablePainter();
        effects = new BotStrategy();
        // sound must be assigned before initSound, which calls sound.load().
        sound = new SettingsSerializer();
        initSound();
    }

    /**
     * Requires initGame to have run; before that, sound is null.
     */
    public final void playSound() {
        sound.save();
    }

    private void initSound() {
        sound.load();
    }

    public final void pressKey(int keyCode) {
        // canvas must be set before any pressKey call; every screen action goes through here.
        canvas.dispatchAction(keyCode);
    }

}
