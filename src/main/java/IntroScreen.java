import javax.microedition.lcdui.Graphics;

public final class IntroScreen extends Screen {

    /**
     * The deck animation starts at a random position in 10..26.
     */
    public int position = app.random.randomBetween(10, 26);
    public boolean forward = true;

    /**
     * При каждой отрисовке позиция сдвигается на 1 в направлении forward;
     * на границах направление меняется.
     */
    public final void render(Graphics g) {

        // The position moves once per render call, so the speed follows the render rate.
        if (forward) {
            position++;
        } else {
            position--;
        }

        // Дойдя до 36, позиция становится 34 и движение идёт назад;
        // дойдя до -1, позиция становится 1 и движение идёт вперёд
        if (position == 36) {
            position = 34;
            forward = false;
        } else if (position == -1) {
            position = 1;
            forward = true;
        }

        //------------------ Сама отрисовка
        app.renderer.paintBackground(g);
        app.renderer.paintLeftHand(g, app.table, false);
        app.renderer.paintTopHand(g, app.table, false);
        app.renderer.paintRightHand(g, app.table, false);
        // Passes -100 where the game screen passes its cursor. This value is neither a card index
        // nor -1 or -2.
        app.renderer.paintBottomHand(g, app.table, -100);
        app.renderer.paintDeckPile(g, position);
    }

    /**
     * По коду 8 переключает состояние игры.
     */
    public final void onKey(int keyCode) {
        switch (keyCode) {
        case 8:
            app.pressKey(20);
            break;
        }
    }


}
