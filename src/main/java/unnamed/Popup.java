/*
 * Draws text at its top-left point and then moves it three pixels up, so the first draw is at the
 * given y and each later one is higher; y is package-visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The points won at a hit, rising a little each draw.
 */
final class Popup {

    private static final int RISE = 3;
    private final int x;
    int y;
    private final String text;
    private final int color;

    Popup(int x, int y, String text, int color) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
    }

    final void draw(Graphics g) {
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        y -= RISE;
    }
}
