/*
 * A sprite whose picture is chosen by type, so type 0 loads powerup0.png; the type is kept for
 * getType, and getSprite returns the object itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A power-up over a target, a picture for each type.
 */
final class PowerUp extends Sprite {

    private final int type;

    PowerUp(int x, int y, int type) {
        super(Pictures.load("powerup" + type + ".png"));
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
