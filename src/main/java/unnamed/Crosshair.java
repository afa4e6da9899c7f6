/*
 * A sprite whose reference pixel is the bottom centre of its picture, so (x, y) places that point;
 * its frame is set once, when it is built.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The mark shown at the cannon while a shot is ready, its bottom centre on (x, y).
 */
final class Crosshair extends Sprite {

    Crosshair(int x, int y, int frame) {
        super(Pictures.load("crosshair.png"));
        defineReferencePixel(getWidth() / 2, getHeight());
        setRefPixelPosition(x, y);
        setFrame(frame);
    }

    final void draw(Graphics g) {
        paint(g);
    }
}
