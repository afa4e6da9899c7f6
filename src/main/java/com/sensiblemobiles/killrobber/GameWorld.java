/*
 * Draws ten numbered level buttons in a three-column grid, moves a highlight among them with key
 * codes, and starts the highlighted or tapped level through GameCanvas.instance. The constructor
 * fixes the grid once from the screen size. render, handleKeyAction and pointerPressed all place
 * buttons through buttonX and buttonY, so what is drawn and what is hit always agree. The
 * highlight in chosen lasts between visits until reset clears it.
 */
package com.sensiblemobiles.killrobber;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

/**
 * The level chooser: a numbered button for each level, laid out in a grid above the bottom band
 * where GameCanvas keeps its pause and back buttons.
 */
public final class GameWorld {

    private static final int LEVELS = 10;
    private static final int COLUMNS = 3;
    /**
     * Rounds up: ten levels in three columns need four rows, the last holding only level 10.
     */
    private static final int ROWS = (LEVELS + COLUMNS - 1) / COLUMNS;
    private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private final int gap;
    private final int size;
    private final int left;
    private final int top;
    private int chosen;

    public GameWorld(int width, int height, int gap) {
        this.gap = gap;
        // height / 8 is the bottom band. Example with width 240, height 400 and gap 10:
        // usableHeight is 350 and size is min(66, 75) = 66, so left is 11 and top is 28, centring
        // the grid in the space above the band.
        int usableHeight = height - height / 8;
        size = Math.min((width - gap * (COLUMNS + 1)) / COLUMNS, (usableHeight - gap * (ROWS + 1)) / ROWS);
        left = (width - COLUMNS * size - (COLUMNS - 1) * gap) / 2;
        top = (usableHeight - ROWS * size - (ROWS - 1) * gap) / 2;
    }

    private int buttonX(int index) {
        return left + index % COLUMNS * (size + gap);
    }

    private int buttonY(int index) {
        return top + index / COLUMNS * (size + gap);
    }

    public final void render(Graphics g) {
        g.setFont(font);
        for (int i = 0; i < LEVELS; i++) {
            g.setColor(i == chosen ? 0xffcc00 : 0x3366cc);
            g.fillRect(buttonX(i), buttonY(i), size, size);
            g.setColor(0xffffff);
            // Subtracting the font height from the button size centres the label vertically;
            // labels count from 1 while chosen counts from 0.
            g.drawString(String.valueOf(i + 1), buttonX(i) + size / 2, buttonY(i) + (size - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void reset() {
        chosen = 0;
    }

    public final void handleKeyAction(int keyCode) {
        // -1 and -2 move a row up or down and -3 and -4 move one button back or on, each refused
        // at the edge. For example, down from index 7 stays put, since 7 + 3 is not below 10.
        if (keyCode == -1 && chosen >= COLUMNS) {
            chosen -= COLUMNS;
        } else if (keyCode == -2 && chosen + COLUMNS < LEVELS) {
            chosen += COLUMNS;
        } else if (keyCode == -3 && chosen > 0) {
            chosen--;
        } else if (keyCode == -4 && chosen < LEVELS - 1) {
            chosen++;
        } else if (keyCode == -6) {
            // chosen is zero-based, so the button labelled 3 starts level index 2.
            GameCanvas.instance.startLevel(chosen);
        }
    }

    public final void pointerPressed(int x, int y) {
        for (int i = 0; i < LEVELS; i++) {
            // Half-open bounds: a tap in a gap matches no button and changes nothing.
            if (x >= buttonX(i) && x < buttonX(i) + size && y >= buttonY(i) && y < buttonY(i) + size) {
                chosen = i;
                GameCanvas.instance.startLevel(i);
                return;
            }
        }
    }
}
