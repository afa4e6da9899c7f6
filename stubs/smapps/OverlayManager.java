/*
 * Stand-in for the outside overlay/ad library's OverlayManager: that library is not rebuilt
 * here. This plain version has no menu and no ad; it holds only the members GameCanvas and
 * GameScreen call.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class OverlayManager {

    public static final int DEFAULT_STATE = 0;

    private OverlayManager() {
    }

    public static OverlayManager create(MIDlet midlet, int width, int height, ScreenHost host, Canvas canvas, boolean rfwp) {
        return new OverlayManager();
    }

    public final void setEnabled(boolean enabled) {
    }

    public final void attach(Canvas canvas) {
    }

    public final void setPaused(boolean paused) {
    }

    /** No ad to draw. */
    public final void paint(Graphics g, int x, int y) {
    }

    /** No menu: nothing is drawn, so the caller draws its own pause picture or ends its transition. */
    public final boolean paintMenu(Graphics g) {
        return false;
    }

    public final void setDirection(boolean up, boolean down) {
    }

    public final void handleKey(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
    }

    public final int getFontHeight() {
        return Font.getDefaultFont().getHeight();
    }
}
