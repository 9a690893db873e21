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
    public SettingsSerializer settings = null;

    //---------- Внедренные объекты
    
    public Image backdrop = null;
    public RoundController table = null;
    public CardTablePainter renderer = null;
    public BotStrategy bot = null;

    //---------- Поля
    
    public int trumpSuit;

    //---------- Профиль
    
    public boolean autoMove = false;
    public boolean bura = false;
    public boolean moscowBura = false;
    public boolean resetOpen = false;
    public int playerCount = 4;
    public boolean moscowRule = true;

    //---------- Рабочие поля
    
    public boolean gameOver = false;
    public boolean forced = false;
    public Hand turnHand, activeHand, firstHand;
    public int actionDelay = 0, actionCode = 0;

    /**
     * Private constructor; the only instance is the one returned by getInstance.
     */
    private Game() {
    }

    public static Game getInstance() {
        return instance;
    }

    /**
     * Создаёт стол, отрисовщик, стратегию и settings, затем загружает settings.
     */
    public final void initGame() {
        table = new RoundController();
        renderer = new CardTablePainter();
        bot = new BotStrategy();
        // settings must be assigned before loadSettings, which calls settings.load().
        settings = new SettingsSerializer();
        loadSettings();
    }

    /**
     * Requires initGame to have run; before that, settings is null.
     */
    public final void saveSettings() {
        settings.save();
    }

    private void loadSettings() {
        settings.load();
    }

    public final void pressKey(int keyCode) {
        // canvas must be set before any pressKey call; every screen action goes through here.
        canvas.dispatchAction(keyCode);
    }

}
