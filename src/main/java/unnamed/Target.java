/*
 * A sprite placed with its picture's top-left corner at (x, y). x keeps the given x alongside the
 * sprite's position, type is kept for getType, and getSprite returns the object itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A target standing in its slot, its left edge on x.
 */
final class Target extends Sprite {

    int x;
    private final int type;

    Target(int x, int y, int type) {
        super(Pictures.load("target.png"));
        this.x = x;
        this.type = type;
        setPosition(x, y);
    }

    final int getType() {
        return type;
    }

    final Sprite getSprite() {
        return this;
    }

    final void draw(Graphics g) {
        paint(g);
    }
}
