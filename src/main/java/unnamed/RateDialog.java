/*
 * Shows an alert that stays up and asks the player to rate the game. The Rate command asks the
 * platform to open a fixed store address and records the outcome in the "Rated" preference, and
 * Exit calls midpStop on the midlet.
 */
package unnamed;

import com.sensiblemobiles.killrobber.KillTheRobberMidlet;
import com.sensiblemobiles.killrobber.Preferences;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class RateDialog implements CommandListener {

    private String message = "";
    private Command rateCommand;
    private Command exitCommand;
    private KillTheRobberMidlet midlet;

    public RateDialog(KillTheRobberMidlet midlet, String txt) {
        this.message = txt;
        this.midlet = midlet;
    }

    /**
     * New commands are created on each show, and commandAction compares by identity against these
     * fields, so only the latest alert's commands are recognised. FOREVER keeps the alert up until
     * a command is chosen.
     */
    public final void show() {
        Alert alert = new Alert(message);
        alert.setString("Why not send love to us by rating.");
        alert.setTimeout(Alert.FOREVER);
        rateCommand = new Command("Rate", Command.OK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);
        alert.addCommand(rateCommand);
        alert.addCommand(exitCommand);
        alert.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(alert);
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == rateCommand) {
            try {
                boolean success = midlet.platformRequest("http://store.ovi.mobi/content/384504/comments/add");
                // Under MIDP rules, true means the MIDlet must exit before the request can be
                // served, so it is destroyed; otherwise it is paused. "Rated" is written after
                // either call.
                if (success) {
                    midlet.notifyDestroyed();
                } else {
                    midlet.notifyPaused();
                }
                Preferences.set("Rated", "Yes");
            } catch (ConnectionNotFoundException ex) {
                Preferences.set("Rated", "No");

            } catch (Exception e) {
                Preferences.set("Rated", "No");
            }
        } else if (cmd == exitCommand) {
            midlet.midpStop();
        }
    }
}
