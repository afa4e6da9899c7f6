/*
 * A sprite pivoting on its bottom centre, placed at the screen's bottom centre. The frame to show
 * lives in the static index, set by setAngle, fire or setIndex and applied at each draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The cannon at the bottom centre. Its 15 frames run from pointing left (0) through straight up
 * (7) to pointing right (14). The picture holds them in a 4 x 4 grid, not a strip: MicroEmulator's
 * pixel-level collision finds a frame's place correctly only in a square grid.
 */
final class Cannon extends Sprite {

    private static final int[] FRAMES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /**
     * Static, so it is shared by all cannons and kept when a new one is built; 7 points straight
     * up.
     */
    private static int index = 7;

    Cannon() {
        super(Pictures.load("cannon.png"), 30, 40);
        setFrameSequence(FRAMES);
        // The bottom centre of a 30 x 40 frame.
        defineReferencePixel(15, 40);
        setRefPixelPosition(GameCanvas.screenWidth / 2, GameCanvas.screenHeight);
    }

    static int getIndex() {
        return index;
    }

    static void setIndex(int frame) {
        index = frame;
    }

    /** Shows the frame for a firing angle: 180 (left) to 360 (right) degrees. */
    final void setAngle(int degrees) {
        int last = getFrameCount() - 1;
        // The +90 rounds to the nearest frame: 270 degrees gives 1350 / 180 = 7 and 360 gives 14,
        // while angles outside the range clamp to 0 or 14.
        setIndex(Math.max(0, Math.min(last, ((degrees - 180) * last + 90) / 180)));
    }

    final void fire(int frame) {
        setIndex(frame);
    }

    final int getFrameCount() {
        return getFrameSequenceLength();
    }

    final Sprite getSprite() {
        return this;
    }

    final void draw(Graphics g) {
        // Applies the static index, which may have changed since the last draw.
        setFrame(index);
        paint(g);
    }
}
