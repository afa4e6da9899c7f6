/*
 * Lets tests share one emulated phone. start boots MicroEmulator headless with the MIDlet only
 * when none is running, showMainMenu brings the menu back, and waitFor polls the display until the
 * expected screen is current.
 */
package com.sensiblemobiles.killrobber;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator in this JVM, and again after a test has ended it.
 */
public final class Phone {

    private Phone() {
    }

    public static KillTheRobberMidlet start() {
        // Starts again when no MIDlet has started or the last one has ended, as after an Exit
        // test.
        if (KillTheRobberMidlet.midlet == null || MIDletBridge.getCurrentMIDlet() != KillTheRobberMidlet.midlet) {
            // Set before the emulator starts, so AWT opens no window.
            System.setProperty("java.awt.headless", "true");
            // A 240 x 400 device, the same size as the image GameCanvasTest paints on.
            Headless.main(new String[] {"--resizableDevice", "240", "400", "--appclassloader", "system",
                    KillTheRobberMidlet.class.getName()});
        }
        return KillTheRobberMidlet.midlet;
    }

    /** Shows the main menu and waits until it is current. */
    public static void showMainMenu() {
        start().callMainCanvas();
        waitFor(MainCanvas.class);
    }

    /** Waits until a displayable of the type is current, and answers it. */
    public static Displayable waitFor(Class type) {
        long end = System.currentTimeMillis() + 5000;
        // Polls for at most five seconds, yielding between looks; the assertion after it names the
        // expected type and what is shown instead.
        while (!type.isInstance(current()) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(type + " expected, " + current() + " shown", type.isInstance(current()));
        return current();
    }

    private static Displayable current() {
        return Display.getDisplay(KillTheRobberMidlet.midlet).getCurrent();
    }
}
