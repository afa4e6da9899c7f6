/*
 * 30 x 30 frames, starting at the frame given; once state is 2, further draws keep painting the
 * last frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sparks where a wreck was: they play their frames once, then `state` turns 2.
 */
final class Spark extends Sprite {

    public int state = 1;

    Spark(int x, int y, int frame) {
        super(Pictures.load("spark.png"), 30, 30);
        setPosition(x, y);
        setFrame(frame);
    }

    final void draw(Graphics g) {
        paint(g);
        if (getFrame() == getFrameSequenceLength() - 1) {
            state = 2;
        } else {
            nextFrame();
        }
    }
}
