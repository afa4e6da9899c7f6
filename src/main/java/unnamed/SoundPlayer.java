package unnamed;

import com.sensiblemobiles.killrobber.ImageScaler;
import com.sensiblemobiles.killrobber.KillTheRobberMidlet;
import com.sensiblemobiles.killrobber.Preferences;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays WAV resources. Coin sounds and other sounds each have their own player, and starting a new
 * one closes the previous player of the same kind.
 */
final class SoundPlayer implements PlayerListener {

    private Player player;
    private Player pendingPlayer;
    private Player loopPlayer;
    private VolumeControl volumeControl;
    private int soundEnabled = 1;

    public SoundPlayer(KillTheRobberMidlet midlet) {
    }

    /**
     * The `volume` argument is unused; the level is always set to 100. Stopping and rewinding
     * first lets a player restart from the beginning. Failures are only logged.
     */
    private void startPlayer(int volume, Player pendingPlayerLocal) {
        volumeControl = (VolumeControl) pendingPlayerLocal.getControl("VolumeControl");
        volumeControl.setLevel(100);
        if (soundEnabled == 1) {
            try {
                pendingPlayerLocal.stop();
                pendingPlayerLocal.setMediaTime(0L);
                pendingPlayerLocal.setLoopCount(1);
                pendingPlayerLocal.start();
            } catch (Exception mediaException) {
                System.out.println(new StringBuffer().append("play ex ==> ").append(mediaException).toString());
            }
        }
    }

    public final void playResource(String resourceName) {
        // Sound is muted when the stored value equals "Off", ignoring case.
        boolean b = Preferences.get(null).equalsIgnoreCase("Off") ? true : false;
        if (soundEnabled == 1 && !b) {
            System.out.println(new StringBuffer().append("value of issound").append(soundEnabled).append("b is").append(b).toString());
            try {
                String type = "audio/x-wav";
                // The previous player is released before the next one is made, so only one
                // resource player is held at a time.
                if (loopPlayer != null) {
                    loopPlayer.deallocate();
                    loopPlayer.close();
                }
                loopPlayer = null;
                loopPlayer = Manager.createPlayer(getClass().getResourceAsStream(resourceName), type);
                if (loopPlayer != null) {
                    loopPlayer.setLoopCount(1);
                    loopPlayer.realize();
                    loopPlayer.addPlayerListener(this);
                    loopPlayer.prefetch();
                    startPlayer(1, loopPlayer);
                }
            } catch (Exception mediaException) {
                mediaException.printStackTrace();
                System.out.println(new StringBuffer().append("MediaException in my sound ==>").append(mediaException).toString());
            }
        }
    }

    /**
     * Unlike playResource, this does not check the stored sound setting.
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
            System.out.println(new StringBuffer().append("MediaException in my sound ==>").append(mediaException).toString());
            ImageScaler.log(new StringBuffer().append("MediaException in my sound ==>").append(mediaException).toString());
        }
    }

    public final void playerUpdate(Player player1, String strEvent, Object eventData) {
        // Only the coin player is released here. The resource player stays allocated until the
        // next playResource call.
        if (strEvent.equals("endOfMedia") && player1 == player) {
            pendingPlayer = null;
            if (player != null) {
                player.deallocate();
                player.close();
            }
            player = null;
        }
    }
}
