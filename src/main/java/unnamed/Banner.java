/*
 * Holds one line of text with its top-left position and colour; show replaces all four, and each
 * draw paints them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A line of text over the round.
 */
final class Banner {

    /**
     * Until show is called, draw paints the empty string.
     */
    private String text = "";
    private int x;
    private int y;
    private int color;

    final void show(String text, int x, int y, int color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    final void draw(Graphics g) {
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
