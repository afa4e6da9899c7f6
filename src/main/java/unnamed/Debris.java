/*
 * A sprite that stays where it is built; x keeps the x it was given, alongside the sprite's own
 * position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The wreck left where a target was hit.
 */
final class Debris extends Sprite {

    int x;

    Debris(int x, int y, int type) {
        super(Pictures.load("debris.png"));
        this.x = x;
        setPosition(x, y);
    }

    final void draw(Graphics g) {
        paint(g);
    }
}
