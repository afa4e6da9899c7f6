/*
 * run executes on the Timer's thread; tick comes first, so each repaint shows the state after that
 * step.
 */
package unnamed;

import java.util.TimerTask;

/**
 * The 100 ms tick that GameCanvas schedules: advance, then repaint.
 */
final class GameTickTask extends TimerTask {

    private final GameCanvas canvas;

    GameTickTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.tick();
        canvas.repaintScreen();
    }
}
