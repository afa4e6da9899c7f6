/*
 * Runs the game screen, where the number in gameState picks what paint draws and which object gets
 * key and touch input: the world in level select, the level while playing, the pause, level-up and
 * game-over pictures, or the overlay menu during a transition. Keys, corner touches and the BACK
 * command all go through keyPressed, which changes gameState and pendingState. paint then ends a
 * transition by calling setStateFromMidlet once the overlay menu stops painting. The activeCanvas
 * flag set in paint decides whether setStateFromMidlet and commandAction act here or on the
 * midlet's main canvas, and a Timer started in the constructor fires every 100 ms.
 */
package unnamed;

import com.sensiblemobiles.killrobber.GameWorld;
import com.sensiblemobiles.killrobber.ImageScaler;
import com.sensiblemobiles.killrobber.KillTheRobberMidlet;
import smapps.OverlayManager;
import smapps.ScreenHost;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen game canvas. It draws `level` in STATE_PLAYING and `world` in STATE_LEVEL_SELECT.
 * STATE_TRANSITION keeps the overlay menu on screen until the menu stops painting, then applies
 * `pendingState`.
 */
public final class GameCanvas extends Canvas implements CommandListener, ScreenHost {

    /**
     * Canvas size, captured once in the constructor; paint uses it to centre pictures and to place
     * the corner buttons.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * State codes held in gameState: 0 playing, 1 level up, 2 game over, 3 pause, 4 level select,
     * 5 transition.
     */
    public static int STATE_PLAYING = 0;
    public static int STATE_LEVEL_UP = 1;
    public static int STATE_GAME_OVER = 2;
    private static int STATE_PAUSE = 3;
    private static int STATE_LEVEL_SELECT = 4;
    private static int STATE_TRANSITION = 5;
    /**
     * Starting in level select makes the first paint draw the world instead of the level.
     */
    private int gameState = STATE_LEVEL_SELECT;
    private Font pauseFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private GameScreen level;
    public OverlayManager overlay;
    public static GameCanvas instance;
    private Image pauseImage;
    private Image levelUpImage;
    private Image gameOverImage;
    private Timer timer;
    public static int currentLevel = 1;
    private GameWorld world;
    /**
     * -1 means no state is queued; otherwise it holds the state applied when a transition ends,
     * with 11 meaning a return to the main canvas.
     */
    private int pendingState = -1;
    private Image tryAgainImage;
    public Image backImage;
    private Image nextLevelImage;
    private Image pauseButtonImage;
    public static int canvasHeight;
    public static int canvasWidth;
    private Command backCommand;

    public GameCanvas() {

        // Everything that can throw sits in this try, so one missing resource skips the rest of
        // the setup (overlay, level), while the timer below is still started.
        try {
            setFullScreenMode(true);
            instance = this;
            screenWidth = getWidth();
            screenHeight = getHeight();
            world = new GameWorld(screenWidth, screenHeight, 15);
            pauseImage = Image.createImage("/res/pauseImg.png");
            // The three full-screen pictures are scaled to the same size, so each fills the same
            // centred box.
            pauseImage = ImageScaler.scaleImage(pauseImage, ImageScaler.percentOf(getWidth(), 83), ImageScaler.percentOf(getHeight(), 62));
            levelUpImage = Image.createImage("/res/levelUp.png");
            levelUpImage = ImageScaler.scaleImage(levelUpImage, ImageScaler.percentOf(getWidth(), 83), ImageScaler.percentOf(getHeight(), 62));
            gameOverImage = Image.createImage("/res/gameOver.png");
            gameOverImage = ImageScaler.scaleImage(gameOverImage, ImageScaler.percentOf(getWidth(), 83), ImageScaler.percentOf(getHeight(), 62));
            Image.createImage("/res/game/ok.png");
            pauseButtonImage = Image.createImage("/res/game/pause.png");
            resumeImage = Image.createImage("/res/game/resum.png");
            backImage = Image.createImage("/res/game/back.png");
            nextLevelImage = Image.createImage("/res/game/nextLevel.png");
            tryAgainImage = Image.createImage("/res/game/tryAgain.png");

            overlay = OverlayManager.create(KillTheRobberMidlet.midlet, screenWidth, screenHeight, this, this, KillTheRobberMidlet.isRFWP);
            // paint disables the overlay and reattaches it again on every frame.
            overlay.setEnabled(false);

            // When this check is true, a BACK command stands in for the drawn bottom-right back
            // button, which paint and pointerPressed skip under the same check.
            if (KillTheRobberMidlet.isNokiaAsha501()) {
                backCommand = new Command("BACK", Command.BACK, 1);
                this.addCommand(backCommand);
                setCommandListener(this);
            }

            canvasHeight = getHeight();
            canvasWidth = getWidth();

            level = new GameScreen();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // In a new object timer is still null here, so a GameTickTask runs at once and then every
        // 100 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTickTask(this), 0, 100);
        }

    }
    private Image resumeImage;

    protected final void paint(Graphics g) {
        // Marks this canvas as active; setStateFromMidlet and commandAction test this value to
        // decide where to act.
        KillTheRobberMidlet.activeCanvas = 2;
        overlay.setEnabled(false);
        overlay.attach(this);
        g.setColor(0xffffff);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (level.background != null) {
            g.drawImage(level.background, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        boolean isMenuPainted = false;
        if (gameState == STATE_PLAYING) {
            level.render(g);
        } else if (gameState == STATE_LEVEL_SELECT) {
            world.render(g);
            overlay.setPaused(false);
            overlay.paint(g, 0, 0);
        } else if (gameState == STATE_PAUSE) {
            overlay.setPaused(true);
            // While paused, the overlay menu is tried first; the scaled pause picture is drawn
            // only when the menu paints nothing, and otherwise a caption is added at the top.
            isMenuPainted = overlay.paintMenu(g);
            if (!isMenuPainted) {

                g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                g.setFont(pauseFont);
                g.setColor(0x000000);
                g.drawString(" PAUSE SCREEN ", (GameCanvas.screenWidth) >> 1, 11, Graphics.HCENTER | Graphics.TOP);
            }
        } else if (gameState == STATE_LEVEL_UP) {
            g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            // Level-up and game-over frames clear the level's targets and explosion on every
            // repaint, so none of them is left when the state changes.
            clearLevelSprites();
        } else if (gameState == STATE_GAME_OVER) {
            g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        } else if (gameState == STATE_TRANSITION) {
            overlay.setPaused(true);
            isMenuPainted = overlay.paintMenu(g);
            if (!isMenuPainted) {
                // The transition ends on the first frame where the menu paints nothing. The
                // argument only matters if the call is forwarded to the main canvas; here
                // pendingState picks the new state, and 11 leads to level select and the main
                // canvas.
                setStateFromMidlet(OverlayManager.DEFAULT_STATE);
            }
        }
        // Pause and transition have already drawn the menu in paused mode, so this normal overlay
        // pass runs only for the other states.
        if (gameState != STATE_TRANSITION && gameState != STATE_PAUSE) {
            overlay.setPaused(false);
            overlay.paint(g, 0, 0);
        }
        // The bottom-left image matches what a -6 key press does in that state (pause, resume, try
        // again, next level), and pointerPressed turns touches there into -6; the bottom-right
        // back button becomes -7.
        if (gameState == STATE_PLAYING) {
            g.drawImage(pauseButtonImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            if (!KillTheRobberMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }


        } else if (gameState == STATE_PAUSE) {
            g.drawImage(resumeImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        } else if (gameState == STATE_GAME_OVER) {
            clearLevelSprites();
            g.drawImage(tryAgainImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            if (!KillTheRobberMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (gameState == STATE_LEVEL_UP) {
            clearLevelSprites();
            g.drawImage(nextLevelImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            if (!KillTheRobberMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    /**
     * Empties the level's target slots up to targetCount, resets lastSlot to 0 and drops the
     * explosion; a second call has no further effect.
     */
    private void clearLevelSprites() {
        level.lastSlot = 0;
        for (int i = 0; i < level.targetCount; i++) {
            if (level.targets[i] != null) {
                level.targets[i] = null;
            }
        }
        if (level.explosion != null) {
            level.explosion = null;
        }
    }

    /**
     * When the other canvas is active, the call is forwarded there. Otherwise `pendingState` is
     * applied, where 11 means go to STATE_LEVEL_SELECT and hand over to the main canvas.
     * `pendingState` is always reset to -1 afterwards.
     */
    public final void setStateFromMidlet(int state) {

        if (KillTheRobberMidlet.activeCanvas == 1) {
            KillTheRobberMidlet.midlet.mainCanvas.setStateFromMidlet(state);
        } else {
            // 11 marks a request to go back to the main canvas
            if (pendingState == 11) {
                this.gameState = STATE_LEVEL_SELECT;
                KillTheRobberMidlet.midlet.callMainCanvas();
            } else {
                this.gameState = pendingState;
            }

            pendingState = -1;
        }

    }

    public final void requestRepaint() {
        repaint();
    }

    final void repaintScreen() {
        repaint();
    }

    public final void tick() {
        // frameCounter counts from 1 to 50 and then wraps back to 0.
        ++frameCounter;
        // Level 1 spawns no power-ups; from level 2 on, spawnPowerUp is called on every tick.
        if (currentLevel >= 2) {
            level.spawnPowerUp();
        }
        if (frameCounter == 50) {
            frameCounter = 0;
        }
    }
    private int frameCounter = 0;

    protected final void keyPressed(int keyCode) {

        // Direction keys reach the overlay as a pair of flags: -1 gives (true, false), -2 gives
        // (false, true), and -3 and -4 both clear the flags.
        if (keyCode == -1) {
            overlay.setDirection(true, false);

        } else if (keyCode == -2) {

            overlay.setDirection(false, true);

        } else if (keyCode == -3) {
            overlay.setDirection(false, false);

        } else if (keyCode == -4) {
            overlay.setDirection(false, false);
        }


        if (keyCode == -7) {
            // From play, game over or level-up, the overlay menu is shown first, then 11 returns
            // to the main canvas.
            if (gameState == STATE_PLAYING || this.gameState == STATE_GAME_OVER || this.gameState == STATE_LEVEL_UP) {
                this.gameState = STATE_TRANSITION;
                pendingState = 11;
            }
            // Clearing and firing happen for -7 in every state, not only when leaving play.
            clearLevelSprites();
            if (level.cannon != null) {
                level.cannon.fire(7);
            }
        } else if (keyCode == -6) {
            // Level-up advances `currentLevel`, staying on the last level (10), and restarts the world.
            // Game over replays the same level. Play and pause toggle, and play is stored as
            // the state to return to.
            if (gameState == STATE_LEVEL_UP) {
                System.out.println(" go to next level ");
                // Example: at level 9 the counter becomes 10; at 10 it stays at 10 and that level
                // starts again.
                if (currentLevel < 10) {
                    currentLevel++;
                }
                this.world.reset();
                this.level.startLevel(currentLevel, true);
            } else if (this.gameState == STATE_PLAYING) {
                this.gameState = STATE_PAUSE;
                this.pendingState = STATE_PLAYING;
            } else if (this.gameState == STATE_PAUSE) {
                this.gameState = STATE_PLAYING;
            } else if (this.gameState == STATE_GAME_OVER) {
                this.level.startLevel(currentLevel, false);
            }
        }
        // Routing uses the state after the changes above, so a -6 that resumes from pause is also
        // passed to level.handleKeyAction.
        if (gameState == STATE_LEVEL_SELECT) {
            world.handleKeyAction(keyCode);
        }
        if (gameState == STATE_PLAYING) {
            level.handleKeyAction(keyCode);
        }
        // The overlay sees every key, after the game has handled it.
        overlay.handleKey(keyCode);
        repaint();
    }

    protected final void keyReleased(int keyCode) {
        // Any key release while playing stops the level, whichever key it was.
        if (gameState == STATE_PLAYING) {
            level.stop();
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (gameState == STATE_PLAYING) {
            level.pointerDragged(x, y);
            repaint();
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (gameState == STATE_PLAYING) {
            level.pointerReleased(x, y);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (gameState == STATE_LEVEL_SELECT) {
            world.pointerPressed(x, y);
        } else if (gameState == STATE_PLAYING) {
            level.pointerPressed(x, y);
        }
        // Game objects get the touch first. Both corner zones use backImage's size: with a 40x40
        // image on a 240x320 screen, x<40 and y>280 acts as -6, and x>200 and y>280 acts as -7. A
        // corner hit returns before overlay.pointerPressed is reached.
        if (x < backImage.getWidth() && y > screenHeight - backImage.getHeight()) {
            System.out.println(" Touch On Back Button ");
            keyPressed(-6);
            repaint();
            return;
        }
        // The right zone is skipped when the BACK command is used instead.
        if (x > screenWidth - backImage.getWidth() && y > screenHeight - backImage.getHeight() && (!KillTheRobberMidlet.isNokiaAsha501())) {
            System.out.println(" Touch On Back Button ");
            keyPressed(-7);
            repaint();
            return;
        }
        overlay.pointerPressed(x, y);
        repaint();
    }

    public final void setPendingState(int state) {
        this.pendingState = state;
        // Level-up and game over go through the transition, so the overlay menu shows before their
        // pictures. Any other state is applied at once, though pendingState keeps holding it until
        // the next transition ends.
        if (state == STATE_LEVEL_UP || state == STATE_GAME_OVER) {
            this.gameState = STATE_TRANSITION;
        } else {
            this.gameState = state;
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            System.out.println("inside commant actionnnnnnnnnnnnnnnnnnnnnnnnn");
            // Acts only while this canvas is active, and then behaves like the -7 key.
            if (KillTheRobberMidlet.activeCanvas == 2) {
                keyPressed(-7);
                repaint();
            }

        }
    }

    public final void startLevel(int lv) {
        // Callers pass a zero-based level, so 0 starts level 1. `currentLevel` is not changed here.
        lv = lv + 1;
        this.gameState = STATE_PLAYING;
        level.startLevel(lv, true);
    }
}
