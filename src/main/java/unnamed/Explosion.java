/*
 * 30 x 30 cells of explosion.png. Each draw paints, then calls nextFrame, which wraps to the first
 * frame after the last.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The explosion at a hit; it plays its frames over and over until GameScreen clears it.
 */
final class Explosion extends Sprite {

    Explosion(int x, int y, int type) {
        super(Pictures.load("explosion.png"), 30, 30);
        setPosition(x, y);
    }

    final void draw(Graphics g) {
        paint(g);
        nextFrame();
    }
}
