/*
 * Draws two menu boxes and moves the highlight with key codes -1 and -2 or a tap, then acts on the
 * choice. Play shows GameCanvas.instance. Exit quits at once when the "Rated" preference is "Yes"
 * and otherwise shows a RateDialog. paint also sets KillTheRobberMidlet.activeCanvas to 1.
 */
package com.sensiblemobiles.killrobber;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import smapps.ScreenHost;
import unnamed.GameCanvas;
import unnamed.RateDialog;

/**
 * The main menu: Play and Exit.
 */
public final class MainCanvas extends Canvas implements ScreenHost {

    private static final String[] ITEMS = {"Play", "Exit"};
    private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private int selected;

    MainCanvas() {
        setFullScreenMode(true);
    }

    private int itemHeight() {
        // Twice the font height, so text drawn half a font height below a box top sits in its
        // middle.
        return font.getHeight() * 2;
    }

    private int itemTop(int item) {
        // Boxes start a third of the way down and are spaced 1.5 box heights apart; with a
        // 20-pixel font and height 400, Play spans 133 to 173 and Exit spans 193 to 233.
        return getHeight() / 3 + item * itemHeight() * 3 / 2;
    }

    protected final void paint(Graphics g) {
        KillTheRobberMidlet.activeCanvas = 1;
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        for (int i = 0; i < ITEMS.length; i++) {
            g.setColor(i == selected ? 0xffcc00 : 0x444444);
            g.fillRect(getWidth() / 4, itemTop(i), getWidth() / 2, itemHeight());
            g.setColor(0xffffff);
            g.drawString(ITEMS[i], getWidth() / 2, itemTop(i) + font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -1) {
            // With only two items, -1 always selects the first and -2 the last, whatever was
            // selected before.
            selected = 0;
        } else if (keyCode == -2) {
            selected = ITEMS.length - 1;
        } else if (keyCode == -5 || keyCode == -6) {
            choose(selected);
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        for (int i = 0; i < ITEMS.length; i++) {
            // The same half-open box that paint draws, from a quarter to three quarters of the
            // width; a tap between boxes only repaints.
            if (x >= getWidth() / 4 && x < getWidth() * 3 / 4 && y >= itemTop(i) && y < itemTop(i) + itemHeight()) {
                selected = i;
                choose(i);
            }
        }
        repaint();
    }

    private void choose(int item) {
        KillTheRobberMidlet midlet = KillTheRobberMidlet.midlet;
        if (item == 0) {
            Display.getDisplay(midlet).setCurrent(GameCanvas.instance);
        } else if (Preferences.get("Rated").equals("Yes")) {
            midlet.midpStop();
        } else {
            new RateDialog(midlet, "Rate us").show();
        }
    }

    /**
     * The state is not read; this method and requestRepaint only schedule a repaint.
     */
    public final void setStateFromMidlet(int state) {
        repaint();
    }

    public final void requestRepaint() {
        repaint();
    }
}
