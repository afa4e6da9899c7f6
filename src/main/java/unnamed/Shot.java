/*
 * Keeps its centre in doubles and adds a 15-pixel step, split by the cosine and sine of the angle,
 * before each paint, so fractional steps build up instead of being lost.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A cannon shot: a fixed step each draw along its angle in screen degrees (270 is straight up).
 */
final class Shot extends Sprite {

    private static final int STEP = 15;
    int type;
    private boolean pastMidpoint;
    private double centreX;
    private double centreY;
    private final double stepX;
    private final double stepY;

    Shot(int x, int y, int angle) {
        super(Pictures.load("shot.png"));
        defineReferencePixel(getWidth() / 2, getHeight() / 2);
        centreX = x;
        centreY = y;
        stepX = STEP * Math.cos(Math.toRadians(angle));
        // Screen y grows downward, so 270 degrees gives a step of 0 and -15, and 300 gives about
        // 7.5 and -13.
        stepY = STEP * Math.sin(Math.toRadians(angle));
        setRefPixelPosition(x, y);
    }

    final void setPastMidpoint(boolean past) {
        pastMidpoint = past;
    }

    final Sprite getSprite() {
        return this;
    }

    final void draw(Graphics g) {
        centreX += stepX;
        centreY += stepY;
        // Rounds half up: from (120, 300) at 300 degrees, the first draw moves the centre to
        // (127.5, 287.01) and paints it at (128, 287).
        setRefPixelPosition((int) Math.floor(centreX + 0.5), (int) Math.floor(centreY + 0.5));
        paint(g);
    }
}
