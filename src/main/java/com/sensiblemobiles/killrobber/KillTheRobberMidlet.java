/*
 * Starts the game. The first startApp sets the static midlet, builds a GameCanvas and the main
 * menu, and shows the menu; later calls show whatever is current again. callMainCanvas returns to
 * the menu and midpStop ends the MIDlet.
 */
package com.sensiblemobiles.killrobber;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The MIDlet: on its first start it builds the game canvas and the main menu, and shows the menu.
 */
public final class KillTheRobberMidlet extends MIDlet {

    public static KillTheRobberMidlet midlet;
    public static boolean isRFWP;
    // 1 while the main canvas is the one painted, 2 while GameCanvas is.
    public static int activeCanvas;
    public MainCanvas mainCanvas;

    protected final void startApp() {
        Display display = Display.getDisplay(this);
        // mainCanvas is null only on the first start, so the canvases are built once per MIDlet
        // instance.
        if (mainCanvas == null) {
            // Assigned before either canvas is built, so midlet is already set while their
            // constructors run.
            midlet = this;
            new GameCanvas();
            mainCanvas = new MainCanvas();
            display.setCurrent(mainCanvas);
        } else {
            display.setCurrent(display.getCurrent());
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        // A missing property gives null, and so false.
        return platform != null && platform.indexOf("Asha501") != -1;
    }

    public final void callMainCanvas() {
        Display.getDisplay(this).setCurrent(mainCanvas);
    }

    public final void midpStop() {
        // notifyDestroyed does not call destroyApp, so it is called here first.
        destroyApp(true);
        notifyDestroyed();
    }
}
