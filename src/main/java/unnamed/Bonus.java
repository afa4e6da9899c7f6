/*
 * A sprite that starts where it is placed and falls five pixels before each paint, so its speed
 * follows how often it is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The bonus that falls from where a shot met a type-0 power-up.
 */
final class Bonus extends Sprite {

    private static final int FALL = 5;

    Bonus(int x, int y, int type) {
        super(Pictures.load("bonus.png"));
        setPosition(x, y);
    }

    final void draw(Graphics g) {
        move(0, FALL);
        paint(g);
    }
}
