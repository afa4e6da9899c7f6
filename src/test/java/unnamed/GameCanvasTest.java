/*
 * Each test starts level one behind the main menu and feeds key codes and pointer events to
 * GameCanvas.instance. It calls paint by hand onto a 240 x 400 image to advance the round, and
 * reads or sets GameScreen's private fields by reflection. Screens are told apart by the colour of
 * the centre pixel at (120, 200). Targets sit in six slots, and swipeAt aims an upward swipe at
 * one of them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.sensiblemobiles.killrobber.KillTheRobberMidlet;
import com.sensiblemobiles.killrobber.MainCanvas;
import com.sensiblemobiles.killrobber.Phone;

/**
 * The round and the level chooser through GameCanvas, painted onto an image while the main menu
 * is current, so the emulator does not paint beside the test.
 */
public class GameCanvasTest {

    /**
     * The centre colours of the pause, level-up and game-over pictures.
     */
    private static final int PAUSE = 0x6688aa;
    private static final int LEVEL_UP = 0x33aa33;
    private static final int GAME_OVER = 0xaa3333;
    private Image screen;
    private GameCanvas canvas;
    private GameScreen round;

    @Before
    public void startLevelOne() throws Exception {
        // Shows the menu first, so GameCanvas is not current while the test paints it.
        Phone.showMainMenu();
        screen = Image.createImage(240, 400);
        canvas = GameCanvas.instance;
        round = GameScreen.instance;
        // Level index 0, then a zero score and hit count and the aim at the screen centre, so
        // earlier tests leave nothing behind.
        canvas.startLevel(0);
        set("score", 0);
        set("hitCount", 0);
        set("aimX", 120);
        set("aimY", 200);
    }

    @Test
    public void rightTurnsTheCannonAndEnterFiresThatWay() throws Exception {
        canvas.keyPressed(-4);
        // Nine paints with -4 held turn the cannon right of frame 7, which is straight up.
        paint(9);
        canvas.keyReleased(-4);
        assertTrue(Cannon.getIndex() > 7);
        // -5 fires along that angle; only slot 4's target goes, the score becomes 1 to 3, and an
        // explosion is set.
        canvas.keyPressed(-5);
        paintUntilGone(4);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 4, round.targets[i] == null);
        }
        assertTrue(get("score") >= 1 && get("score") <= 3);
        assertNotNull(round.explosion);
    }

    @Test
    public void sixSwipedHitsBringTheTargetsBack() throws Exception {
        for (int slot = 0; slot < 5; slot++) {
            swipeAt(slot);
            paintUntilGone(slot);
            assertNull(round.targets[slot]);
        }
        // After five hits, a sixth followed by 25 paints brings all six targets back and clears
        // the debris in every slot.
        swipeAt(5);
        paint(25);
        for (int i = 0; i < 6; i++) {
            assertNotNull(round.targets[i]);
            assertNull("debris " + i, ((Object[]) field("debris").get(round))[i]);
        }
    }

    @Test
    public void reachingTheGoalLevelsUpAndLeftSoftKeyStartsTheNext() throws Exception {
        set("score", 49);
        swipeAt(2);
        paintUntilGone(2);
        // A hit from a score of 49 reaches the level-one goal; -6 on the level-up picture starts
        // the next level, which currentLevel counts from 1.
        assertEquals(LEVEL_UP, centre());
        canvas.keyPressed(-6);
        assertEquals(2, GameCanvas.currentLevel);
        assertFalse(centre() == LEVEL_UP);

        // At the last level, index 9, the level-up picture still shows, but after -6 play goes on:
        // a later hit still removes a target.
        canvas.startLevel(9);
        set("score", 999);
        swipeAt(2);
        paintUntilGone(2);
        assertEquals(LEVEL_UP, centre());
        canvas.keyPressed(-6);
        swipeAt(2);
        paintUntilGone(2);
        assertNull(round.targets[2]);
    }

    @Test
    public void timeRunningOutLevelsUpAtTheTargetElseEndsTheRound() throws Exception {
        set("score", 20);
        set("timeLeft", 1);
        // With one unit of time left, eight paints use it up; a score of 20 then levels up on
        // level one, while 19 gives game over.
        assertEquals(LEVEL_UP, centreAfterTime());

        canvas.startLevel(0);
        set("score", 19);
        set("timeLeft", 1);
        assertEquals(GAME_OVER, centreAfterTime());
        // -6 on game over restarts the round with timeLeft back at 100.
        canvas.keyPressed(-6);
        assertEquals(100, get("timeLeft"));
        assertFalse(centre() == GAME_OVER);
    }

    @Test
    public void fromLevelTwoAPowerUpComesAndDropsABonusOrEndsTheRound() throws Exception {
        canvas.startLevel(1);
        set("powerUpTimer", 0);
        for (int i = 0; i < 30; i++) {
            // From level index 1, with powerUpTimer at 0, thirty ticks bring a power-up; starting
            // level index 0 removes it again.
            canvas.tick();
        }
        assertNotNull(field("powerUp").get(round));
        canvas.startLevel(0);
        assertNull(field("powerUp").get(round));
        canvas.startLevel(1);

        set("powerUp", new PowerUp(round.targets[4].x, round.targets[4].getY(), 0));
        // The shot meets a type-0 power-up over slot 4: a bonus appears and the target stays.
        swipeAt(4);
        paint(25);
        assertNotNull(field("bonus").get(round));
        assertNotNull(round.targets[4]);

        set("powerUp", new PowerUp(round.targets[4].x, round.targets[4].getY(), 1));
        // A type-1 power-up met by the shot ends the round.
        swipeAt(4);
        paint(25);
        assertEquals(GAME_OVER, centre());
    }

    @Test
    public void leftSoftKeyPausesAndResumesAndTheBackButtonLeaves() throws Exception {
        // -6 during play pauses; a tap at the bottom-left corner, in the band GameCanvas keeps for
        // its buttons, resumes.
        canvas.keyPressed(-6);
        assertEquals(PAUSE, centre());
        canvas.pointerPressed(5, 395);
        assertFalse(centre() == PAUSE);

        // The canvas is made current first, so the move to MainCanvas after the bottom-right tap
        // can be observed.
        Display.getDisplay(KillTheRobberMidlet.midlet).setCurrent(canvas);
        Phone.waitFor(GameCanvas.class);
        canvas.pointerPressed(235, 395);
        Phone.waitFor(MainCanvas.class);
    }

    @Test
    public void theChooserStartsTheLevelChosenByKeysOrByATap() throws Exception {
        // -7 opens the level chooser. Nine -3 presses stop at the first button, two -4 presses
        // reach the third, and -6 starts it as level 3.
        canvas.keyPressed(-7);
        paint(1);
        for (int i = 0; i < 9; i++) {
            canvas.keyPressed(-3);
        }
        canvas.keyPressed(-4);
        canvas.keyPressed(-4);
        canvas.keyPressed(-6);
        assertEquals(3, GameCanvas.currentLevel);

        canvas.keyPressed(-7);
        paint(1);
        // (120, 62) lies on the second button of the top row, so level 2 starts with its targets
        // in place.
        canvas.pointerPressed(120, 62);
        assertEquals(2, GameCanvas.currentLevel);
        assertNotNull(round.targets[0]);
    }

    /** An upward swipe released on the middle of the target in the slot. */
    private void swipeAt(int slot) {
        canvas.pointerPressed(120, 300);
        // The release x, 25 + 40 * slot, runs from 25 for slot 0 to 225 for slot 5, at y 95.
        canvas.pointerReleased(25 + 40 * slot, 95);
    }

    private void paintUntilGone(int slot) {
        // Up to 40 paints, stopping once the slot's target is gone, then two more so the hit's
        // effects are drawn.
        for (int i = 0; i < 40 && round.targets[slot] != null; i++) {
            paint(1);
        }
        paint(2);
    }

    private int centreAfterTime() {
        paint(8);
        return centre();
    }

    private void paint(int times) {
        for (int i = 0; i < times; i++) {
            canvas.paint(screen.getGraphics());
        }
    }

    private int centre() {
        paint(1);
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 120, 200, 1, 1);
        // The mask drops the alpha byte that getRGB returns.
        return pixel[0] & 0xffffff;
    }

    private Field field(String name) throws Exception {
        // GameScreen's private fields are reached by reflection; get and set apply them to the
        // round in GameScreen.instance.
        Field field = GameScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private int get(String name) throws Exception {
        return field(name).getInt(round);
    }

    private void set(String name, Object value) throws Exception {
        field(name).set(round, value);
    }
}
