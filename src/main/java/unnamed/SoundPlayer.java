/*
 * Plays WAV clips from the application's resources through MMAPI players. playResource and
 * playCoinSound each keep a player in their own field, release the previous one there (deallocate,
 * then close) and then build, realize and prefetch a new player. Both hand it to startPlayer,
 * which sets the volume, rewinds and starts it. This object listens to both players, but on end of
 * media playerUpdate releases only the coin player.
 */
package unnamed;

import com.sensiblemobiles.killrobber.ImageScaler;
import com.sensiblemobiles.killrobber.KillTheRobberMidlet;
import com.sensiblemobiles.killrobber.Preferences;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

final class SoundPlayer implements PlayerListener {

    private Player player;
    private Player pendingPlayer;
    private Player resourcePlayer;
    private VolumeControl volumeControl;
    /**
     * 1 enables playback in startPlayer and playResource; no code here changes it.
     */
    private int soundEnabled = 1;

    public SoundPlayer(KillTheRobberMidlet midlet) {
    }

    /**
     * Shared start path: forces the volume level to 100, then rewinds to time 0 and plays once.
     * Media errors are printed and otherwise ignored.
     */
    private void startPlayer(int volume, Player target) {
        volumeControl = (VolumeControl) target.getControl("VolumeControl");
        volumeControl.setLevel(100);
        if (soundEnabled == 1) {
            try {
                target.stop();
                target.setMediaTime(0L);
                target.setLoopCount(1);
                target.start();
            } catch (Exception mediaException) {
                System.out.println("play ex ==> " + mediaException);
            }
        }
    }

    public final void playResource(String resourceName) {
        // Playback needs soundEnabled set to 1 and a stored preference other than "Off" in any
        // letter case.
        boolean muted = Preferences.get(null).equalsIgnoreCase("Off");
        if (soundEnabled == 1 && !muted) {
            System.out.println("value of issound" + soundEnabled + "b is" + muted);
            try {
                String type = "audio/x-wav";
                // The previous resource clip is released before a new player is built, so only one
                // exists at a time.
                if (resourcePlayer != null) {
                    resourcePlayer.deallocate();
                    resourcePlayer.close();
                }
                resourcePlayer = null;
                resourcePlayer = Manager.createPlayer(getClass().getResourceAsStream(resourceName), type);
                if (resourcePlayer != null) {
                    resourcePlayer.setLoopCount(1);
                    resourcePlayer.realize();
                    resourcePlayer.addPlayerListener(this);
                    resourcePlayer.prefetch();
                    startPlayer(1, resourcePlayer);
                }
            } catch (Exception mediaException) {
                mediaException.printStackTrace();
                System.out.println("MediaException in my sound ==>" + mediaException);
            }
        }
    }

    /**
     * Reads no sound preference; only startPlayer's soundEnabled test applies to the coin clip.
     */
    final void playCoinSound() {
        try {
            if (player != null) {
                player.deallocate();
                player.close();
            }
            player = null;
            pendingPlayer = null;
            player = Manager.createPlayer(getClass().getResourceAsStream("/res/coin.wav"), "audio/x-wav");
            player.setLoopCount(1);
            player.realize();
            player.addPlayerListener(this);
            player.prefetch();
            startPlayer(1, player);
        } catch (Exception mediaException) {
            mediaException.printStackTrace();
            System.out.println("MediaException in my sound ==>" + mediaException);
            ImageScaler.log("MediaException in my sound ==>" + mediaException);
        }
    }

    public final void playerUpdate(Player source, String strEvent, Object eventData) {
        // Only the coin player is released when it finishes; a resource clip stays allocated until
        // the next playResource replaces it.
        if (strEvent.equals("endOfMedia") && source == player) {
            pendingPlayer = null;
            if (player != null) {
                player.deallocate();
                player.close();
            }
            player = null;
        }
    }
}
