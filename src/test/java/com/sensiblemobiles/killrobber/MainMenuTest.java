/*
 * Drives the main menu in a running emulator by key codes and checks where each choice leads. Play
 * shows the game canvas, and Exit either quits at once or first shows the rating prompt, an Alert.
 * The exits end the MIDlet, so each test first calls Phone.showMainMenu, which starts it again
 * when needed.
 */
package com.sensiblemobiles.killrobber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.GameCanvas;

public class MainMenuTest {

    private KillTheRobberMidlet midlet;

    @Before
    public void showMainMenu() {
        Phone.showMainMenu();
        midlet = KillTheRobberMidlet.midlet;
    }

    @Test
    public void playShowsTheGameCanvas() {
        // -5 chooses the highlighted item, here Play.
        midlet.mainCanvas.keyPressed(-5);
        assertSame(GameCanvas.instance, Phone.waitFor(GameCanvas.class));
    }

    @Test
    public void exitUnratedAsksForARatingWhoseExitQuits() throws Exception {
        Preferences.set("Rated", "No");
        // -2 moves the highlight to Exit and -6 chooses it; "No" is not "Yes", so the rating
        // prompt appears.
        midlet.mainCanvas.keyPressed(-2);
        midlet.mainCanvas.keyPressed(-6);
        choose(Phone.waitFor(Alert.class), "Exit");
        // After Exit on the prompt, the emulator's current MIDlet is no longer this one.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void rateIsRememberedAndExitThenQuitsAtOnce() throws Exception {
        Preferences.set("Rated", "");
        midlet.mainCanvas.keyPressed(-2);
        midlet.mainCanvas.keyPressed(-5);
        choose(Phone.waitFor(Alert.class), "Rate");
        // Rate stored "Yes", so the Exit below skips the prompt and quits at once.
        assertEquals("Yes", Preferences.get("Rated"));

        Phone.showMainMenu();
        midlet.mainCanvas.keyPressed(-2);
        midlet.mainCanvas.keyPressed(-5);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    /** Chooses a command of the prompt as the phone's soft key would. */
    private static void choose(Displayable prompt, String label) throws Exception {
        // getCommands is not public, so the prompt's commands are read by reflection;
        // commandAction is then sent as a soft-key press would send it.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(prompt);
        for (int i = 0; i < list.size(); i++) {
            Command command = (Command) list.elementAt(i);
            if (command.getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, prompt);
                return;
            }
        }
        // Fails the test when the prompt offers no command with that label.
        throw new AssertionError(label + " not offered");
    }
}
