/*
 * Runs one level of a cannon shooting game. render is called once per frame and both draws the
 * scene and advances it: the countdown, shot lifetime, cannon aiming, collision checks and cleanup
 * of finished effects. Pointer and key handlers only record an aim point, a movement direction or
 * fire a shot, and render applies them on later frames. Each hit on one of the six slot targets
 * scores points and leaves debris; after six hits the debris turns into sparks and the slots
 * refill. The level ends through GameCanvas.setPendingState, and startLevel resets the state for
 * the next level.
 */
package unnamed;

import com.sensiblemobiles.killrobber.ImageScaler;
import com.sensiblemobiles.killrobber.KillTheRobberMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {

	Cannon cannon ;
	private Shot currentShot;
	private Banner banner;
	public Image background;
	private int score = 0;
	private int aimX;
	private int aimY;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int panX = 50;
	private int panY;
	private int groundY;
	private int designHeight = 400;
	private int designWidth = 240;
	private SoundPlayer soundPlayer;
	private int hitCount = 0;
	Target[] targets;
	private int gridCells = 20;
	private int cellHeight;
	private int textHeight;
	int targetCount = 6;
	int lastSlot;
	private int popupCount = 10;
	private Popup[] popups = new Popup[popupCount];
	Explosion explosion;
	/**
	 * Used by the per-hit check in checkCollisions, indexed by currentLevel - 1, so ten entries
	 * cover levels 1 to 10.
	 */
	private int[] levelGoals = { 50, 150,350,600, 600, 600, 900, 900, 1000, 1000 };                     // points needed per level
	private Crosshair crosshair;
	private int[] randomSlots = {0, 0, 0, 0, 0};
	private Debris[] debris;
	private PowerUp powerUp;
	private int[] slotPositions;
	public static boolean isActive;
	private Bonus bonus;
	public static GameScreen instance;
	private Spark[] sparks;
	/**
	 * Counts down once every 7 frames from 100, and is also the pixel width of the filled time bar
	 * inside its 101-wide frame.
	 */
	private int timeLeft = 100;
	/**
	 * Score that must be reached when timeLeft runs out, read with the same currentLevel - 1 index
	 * as levelGoals.
	 */
	private int[] levelTargets = {20, 40,80, 140, 220, 300, 380, 420, 500, 600};
	private int debrisX;
	private int debrisY;
	private int fontHeight ;
	/**
	 * Frames since effectActive was set; at 10 the explosion is cleared.
	 */
	private int effectTicks;
	private int frameCount = 0;
	/**
	 * panX and panY are clamped in pointerDragged using panRange and panSize.
	 */
	private int panRange = 100;
	private int panSize = 30;
	private int targetX;
	private int targetY;
	private int[] slotActive={1,1,1,1,1,1};
	private int slotX;
	private int slotY;
	private int chosenSlot;
	private int powerUpTimer;
	private int powerX=0;
	private int powerY=0;
	private int shotX;
	private int shotY;
	private boolean effectActive;
	private int bonusPoints=1;
	private boolean pressHold=false;
	private int dragStartX;
	private int dragStartY;
	private boolean cursorActive=false;
	private int cursorTimer=0;
	/**
	 * Static, so the last computed aim angle is shared by every GameScreen and kept between
	 * instances.
	 */
	private static int angle = 0;
	/**
	 * 0 means idle, 1 right, 2 left, 3 up and 4 down; render applies it every frame until it is
	 * reset to 0.
	 */
	private int moveDir=0;
	private int moveTicks=0;
	private int bonusX;
	private int bonusY;

	public GameScreen() {
		ImageScaler.random(30, 50);
		// Publishes this object through the static instance field before anything else runs, so
		// code holding GameScreen.instance sees it even if loading fails below.
		instance = this;
		try {
			// The font heights come from GameCanvas.instance, so the canvas and its overlay must
			// already exist when this constructor runs.
			fontHeight=GameCanvas.instance.overlay.getFontHeight();
			textHeight=GameCanvas.instance.overlay.getFontHeight();
			cannon = new Cannon();
			aimX = GameCanvas.screenWidth / 2;
			aimY = GameCanvas.screenHeight / 2;
			targets = new Target[6];
			sparks= new Spark[6];
			debris = new Debris[6];
			cellHeight = GameCanvas.canvasWidth / gridCells;
			soundPlayer    = new SoundPlayer(KillTheRobberMidlet.midlet);

			background = Image.createImage("/res/levelBackground/0.jpg");

			// The background is drawn for a 240x400 screen and is scaled only when the real screen
			// differs.
			if (GameCanvas.screenHeight != designHeight
					|| GameCanvas.screenWidth != designWidth) {
				background = ImageScaler.scale(background, GameCanvas.screenWidth,
						GameCanvas.screenHeight);
			}

			banner = new Banner();
// fixing ground level
			groundY = GameCanvas.screenHeight - (GameCanvas.instance.backImage.getHeight() + 110);
			panY = groundY + 50;
// crosshair
			createCrosshair();
		} catch (IOException e) {
			// An IOException is only printed, so the object is still built with whatever fields
			// were set before the failure.
			e.printStackTrace();
		}
		slotPositions =new int[6];
		soundPlayer.playResource("/res/coin.wav");
		selectSlots();
		spawnTargets();
		targetCount = 6;
	}

	// fills randomSlots with distinct random values
	private void selectSlots() {
		// Each new value is compared with every earlier entry. On a match it is drawn again and
		// the scan restarts at j = 0, so the redrawn value is rechecked against all earlier
		// entries. The five entries end up distinct.
		for (int i = 0; i < 5; i++) {
			randomSlots[i] = ImageScaler.random(0, 5);

			if (i > 0) {
				for (int j = 0; j < i;) {
					if (randomSlots[i] == randomSlots[j]) {
						randomSlots[i] = ImageScaler.random(0, 5);
						j = 0;
					} else {
						j++;
					}
				}
			}
		}
	}

private void drawSparks(Graphics g) {
	for(int i=0;i<6;i++)
	{
		if(sparks[i]!=null)
		{
			sparks[i].draw(g);
		}
	}
	
}

public final void render(Graphics g) {
	// Frames are grouped by seven. For example, the 7th, 14th and 21st calls each take one unit
	// off timeLeft, so a full bar lasts 700 frames.
	frameCount++;
	if (frameCount == 7) {
		frameCount = 0;

		timeLeft--;
			if (timeLeft <= 0) {
				// currentLevel is 1-based here, so it must stay within 1..10 to index levelTargets.
				if (score >= levelTargets[GameCanvas.currentLevel - 1]) {
					GameCanvas.instance.setPendingState(GameCanvas.STATE_LEVEL_UP);

				} else {
					GameCanvas.instance.setPendingState(GameCanvas.STATE_GAME_OVER);

					score = 0;
				}
			}
	}
	System.out.println("value of counttt0----------"+hitCount);
	g.drawImage(background, GameCanvas.screenWidth / 2,
			GameCanvas.screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);

	drawTargets(g);
	
	if (currentShot != null) {
		currentShot.draw(g);
		if(currentShot.getY()<GameCanvas.screenHeight/2)
		{
			currentShot.setPastMidpoint(true);
		}

		// A shot is dropped once it climbs above the top seventh of the screen or falls below its
		// bottom. effectActive then starts the 10-frame timer that clears any explosion.
		if (currentShot.getY() < (GameCanvas.screenHeight/7) || currentShot.getY() > GameCanvas.screenHeight) {
			currentShot = null;

			effectActive = true;

		}
	}
	
	drawDebris(g);

	if (powerUp != null) {
		powerUp.draw(g);
	}
	
	if (bonus != null) {
		bonus.draw(g);
		
		if(bonus.getY()>GameCanvas.canvasHeight)
		{
			bonus=null;
		}
	}
	
	drawSparks(g);
	
if (effectActive) {			
		effectTicks++;
			if (effectTicks == 10) {
				effectActive = false;
				effectTicks = 0;
				explosion = null;
				
			}
		}
	
	
	cannon.draw(g);

		// hide the shot while it is still inside the cannon
		if (currentShot != null && cannon!=null) {
			// Uses a pixel-level collision test. While the shot still overlaps the cannon sprite
			// it stays hidden, and it is shown again only once clear of the cannon and below y =
			// 50.
			if (cannon.getSprite().collidesWith(currentShot.getSprite(), true)) {
				currentShot.getSprite().setVisible(false);
			} else {
				if (currentShot.getY() > 50){
					currentShot.getSprite().setVisible(true);

				}
			}
		}
	 
int x1=GameCanvas.screenWidth/2;
int y1=GameCanvas.screenHeight;

moveTicks++;
int index=Cannon.getIndex();
if(moveDir==1)
{
	// The cannon frame steps only on every third frame (moveTicks % 3 == 0) and stays within 0 to
	// frameCount - 1. aimX moves 5 pixels every frame, and the angle is recomputed from the bottom
	// centre.
	if(index<cannon.getFrameCount()-1 && moveTicks % 3== 0)
	{
				index = index + 1;
				cannon.setIndex(index);
				angle = (int) computeAngle(x1, y1);
	}
	if(aimX<GameCanvas.screenWidth-5)
	{
		aimX=aimX+5;
	}
}

else if(moveDir==2)
{
	
	if(index>0 && moveTicks % 3 == 0)
	{
				index = index -1;
				cannon.setIndex(index);
				angle = (int) computeAngle(x1, y1);
	}
	if(aimX>5)
	{
		aimX=aimX-5;
	}
}

else if(moveDir==3)
{
	if(aimY>5)
	{
		aimY=aimY-5;
	}
}
else if(moveDir==4 && aimY<GameCanvas.screenHeight-5)
{
		aimY=aimY+5;
}
	
drawPopups(g);
	
	// Collisions are checked after drawing, so a hit that clears the shot takes effect on the next
	// frame.
	checkCollisions();

	explodeDebris();
	
	for (int i = 0; i < 6; i++) {
		// A spark in state 2 is released here, which frees its slot for explodeDebris.
		if (sparks[i] != null && sparks[i].state == 2) {
			sparks[i].state = 0;
			
			sparks[i] = null;
			
		}
		}

	// time bar
	g.drawRect(GameCanvas.canvasWidth/3, (GameCanvas.instance.overlay.getFontHeight())+10, 101, 6);
	g.setColor(0xff00ff);
	
	g.fillRect((GameCanvas.canvasWidth/3)+1, GameCanvas.instance.overlay.getFontHeight()+10+1, timeLeft,5);
	
	if(cursorActive)
	{
		// While cursorActive is set, the crosshair is removed every frame for 21 frames. After
		// that it comes back through createCrosshair once no shot is in flight.
		crosshair=null;
		cursorTimer++;
		if(cursorTimer>20)
		{
			cursorTimer=0;
			cursorActive=false;
		}
	}
	if (crosshair != null) {
		crosshair.draw(g);
	}
	if(currentShot==null)
	{
		createCrosshair();
	}
	
	if (explosion != null) {
		explosion.draw(g);
	}
	if(banner!=null)
	{
		banner.draw(g);
	}
		g.setFont(font);
		g.setColor(255);
		// The HUD text is drawn last so it stays on top of every sprite.
		g.drawString("Level " + GameCanvas.currentLevel, GameCanvas.screenWidth - 1, fontHeight, Graphics.TOP | Graphics.RIGHT);
		g.drawString("Score " + score, 1, fontHeight / 2+10, 0);
		g.drawString("Target " + levelTargets[GameCanvas.currentLevel - 1], 1, fontHeight+10, 0);
}

private void createCrosshair() {
	if (crosshair == null) {
		crosshair = new Crosshair(GameCanvas.canvasWidth / 2, GameCanvas.canvasHeight, 0);
	}
}

private void drawPopups(Graphics g) {
	for (int i = 0; i < popupCount; i++) {
		if (popups[i] != null) {
			popups[i].draw(g);
			// A popup is released once its y goes above twice the font height, because << 1
			// doubles the value.
			if (popups[i].y < GameCanvas.instance.overlay.getFontHeight() << 1) {
				popups[i] = null;
			}
		}
	}
}

private void addPopup(int x, int y, String text, int color) {
	// Takes the first free of the ten slots. When all ten are in use, the popup is not shown.
	for (int i = 0; i < popupCount; i++) {
		if (popups[i] == null) {
			popups[i] = new Popup(x, y, text, 0xff00ff);
			return;
		}
	}
}

private void drawTargets(Graphics g) {
	for (int i = 0; i < targetCount; i++) {
		if (targets[i] != null) {
			targets[i].draw(g);
		}
	}
}

public final void spawnTargets() {
	// Slots are laid out 40 pixels apart starting at x = 10, so slot 3 sits at x = 130. Each
	// active slot fills the first null target entry. If none is free, no target is added, but the
	// slot position is still recorded.
	slotX = 10;
	slotY = GameCanvas.canvasHeight / 5;
	for (int i = 0; i < targetCount; i++) {
		if (slotActive[i] == 1) {
			ImageScaler.random(0, 6);
			for (int j = 0; j < targetCount; j++) {
				if (targets[j] == null) {
					targets[j] = new Target(slotX, slotY, j);
					break;
				}
			}
			slotPositions[i] = slotX;
		}
		slotX += 40;
	}
}

public final void spawnPowerUp() {
	// Counts calls. On the 30th call a power-up appears at a chosen target's position, and on the
	// 80th call it is removed and the cycle restarts. If the chosen target is gone, the previous
	// powerX and powerY are reused, starting at 0,0.
	powerUpTimer++;
	if (powerUpTimer == 30) {
		chosenSlot = ImageScaler.random(0, 5);
		if (targets[chosenSlot] != null) {
			powerX = targets[chosenSlot].x;
			powerY = targets[chosenSlot].getY();
		}
		if (powerUp == null) {
			int type = 0;
			// Below level 2 only type 0 is created. From level 2 the type is drawn with random(0,
			// 1), and from level 4 with random(0, 2).
			if (GameCanvas.currentLevel >= 2) {
				type = ImageScaler.random(0, 1);
			}
			if (GameCanvas.currentLevel >= 4) {
				type = ImageScaler.random(0, 2);
			}
			powerUp = new PowerUp(powerX, powerY, type);
		}
	}
	if (powerUpTimer == 80) {
		powerUpTimer = 0;
		powerUp = null;
	}
}

private void drawDebris(Graphics g) {
	for (int i = 0; i < 6; i++) {
		if (debris[i] != null) {
			debris[i].draw(g);
			
		}
	}
}

private void clearDebris() {
	for (int i = 0; i < 6; i++) {
		if (debris[i] != null) {
			debris[i] = null;
		}
	}
}

private void explodeDebris() {
	// The sixth hit triggers the change. Each piece of debris becomes a spark in the first free
	// spark slot, then debris is cleared and the target slots are refilled.
	if (hitCount== 6) {
		hitCount = 0;
		for (int i = 0; i < 6; i++) {
			if (debris[i] != null) {
				debrisX = debris[i].x;
				debrisY = debris[i].getY();
				for (int j = 0; j < 6; j++) {
					if (sparks[j] == null) {
						sparks[j] = new Spark(debrisX, debrisY, 0);
                    break;	}
					
				}
			}
		}
		clearDebris();
		spawnTargets();
	}

}

private void checkCollisions() {
	if(powerUp!=null && currentShot!=null && powerUp.getSprite().collidesWith(currentShot.getSprite(), false))
	{
		// Type 0 turns the shot into a Bonus at its position, with at most one Bonus at a time.
		// Any other type ends the game and resets the score.
		if(powerUp.getType()==0)
		{
			bonusX=currentShot.getX();
			bonusY=currentShot.getY();
			if(bonus==null)
			{
			bonus=new Bonus(bonusX, bonusY, currentShot.type);
			}
			currentShot=null;
		}
		else
		{
			GameCanvas.instance.setPendingState(GameCanvas.STATE_GAME_OVER);

		score = 0;
			currentShot=null;
			powerUp=null;
		}
	}

	for (int i = 0; i < targetCount; i++) {
		// Checking currentShot here and clearing it on a hit means a shot can score on at most one
		// target.
		if (targets[i] != null && currentShot != null) {
			if (targets[i].getSprite().collidesWith(currentShot.getSprite(),	true)) {
				shotX = targetX = targets[i].x;
				shotY = targetY =targets[i].getY();
			
				int type = targets[i].getType();
				
				// A new explosion is created only when none is showing, so a second hit during the
				// 10-frame effect shows no new explosion.
				if (explosion == null) {
					explosion = new Explosion(targetX, targetY, type);
				}
				
				for (int l = 0; l < 6; l++) {
					if (debris[l] == null) {
						debris[l] = new Debris(shotX ,shotY,
								type);
						break;
					}
				}
				
				
				soundPlayer.playCoinSound();	
				
				hitCount++;
				bonusPoints=ImageScaler.random(1, 3);
				if(bonusPoints==0)
				{
					bonusPoints=1;
				}
				
				
				score += bonusPoints;
				
				addPopup(targets[i].x, targets[i].getY()+(targets[i].getHeight()/2), (bonusPoints)+"", 0xff00ff);
				targets[i]=null;
				effectActive = true;

				currentShot = null;

				// This per-hit level check reads levelGoals, while the timer check reads
				// levelTargets.
				if (score >= levelGoals[GameCanvas.currentLevel - 1]) {
					GameCanvas.instance.setPendingState(GameCanvas.STATE_LEVEL_UP);
					
				}
			}  
		}
	}
}

public final void startLevel(int nextLevel, boolean loadBackground) {
		// Resets the per-level state: banner, debris, the full 100-unit timer, targets, any shot
		// in flight and the power-up. The new level number is set before the background is chosen.
		banner.show("", 0, -10, 0);
		clearDebris();
	
		timeLeft = 100;
	
		spawnTargets();
	
	if(currentShot!=null)
	{
		currentShot=null;
	}
	powerUp=null;

	GameCanvas.currentLevel = nextLevel;
	System.out.println(" level " + nextLevel + " score " + score);
	try {

		// init a background
		if (loadBackground) {
			if (GameCanvas.currentLevel > 2) {
				ImageScaler.random(0, 2);
			}
			background = Image.createImage("/res/levelBackground/0.jpg");
		}

		// fit the image to the screen
		if (GameCanvas.screenHeight != designHeight
				|| GameCanvas.screenWidth != designWidth) {
			background = ImageScaler.scale(background,
					GameCanvas.screenWidth, GameCanvas.screenHeight);
		}

		GameCanvas.instance.setPendingState(GameCanvas.STATE_PLAYING);
	} catch (Exception e) {
		e.printStackTrace();
	}

}

protected final void pointerPressed(int px, int py) {
	dragStartX=px;
	dragStartY=py;
	pressHold=true;
}

protected final void pointerDragged(int px, int py) {
	if(pressHold)
	{
		int dx,dy;
		
			// Only absolute distances from the press point are compared. The larger axis sets the
			// direction, mapped to the same codes as keys: -4 right, -3 left, -2 down and -1 up.
			if(px>dragStartX)
			{
				dx=px-dragStartX;
			}
			else{
				dx=dragStartX-px;
			}
			if(py>dragStartY)
			{
				dy=py-dragStartY;
			}
			else{
				dy=dragStartY-py;
			}
			if(dx>dy)
			{
				if(px>dragStartX)
				{
					panX++;
					handleKeyAction(-4);
				}
				else
				{
					panX--;
					handleKeyAction(-3);
				}
			}
			else if(py>dragStartY)
			{	
				panY++;
				handleKeyAction(-2);
			}
			else{
				panY--;
				handleKeyAction(-1);
			}
			
			//pan range
			{
				// If panX plus panSize would pass 105, panX is set back to 75. panY is kept
				// between groundY and groundY + 70.
				if(panX+panSize>panRange+5)
				{
					panX=panRange-25;
				}
			
				
				if(panX<5)
				{
					panX=5;
				}
				
				if(panY+panSize>groundY+panRange)
				{
					panY=groundY+panRange-panSize;
				}

				if(panY<groundY)
				{
					panY=groundY;
				}
			}
	}
}

protected final void pointerReleased(int px, int py) {
	pressHold=false;
	
	// Releasing stops any movement and moves the aim point to the release position.
	moveDir=0;
	
	aimX=px;
	aimY=py;
	
	// an upward swipe fires the shot
	if(dragStartY-aimY>10)
	{			
		fire();
		System.out.println("------------------------------------------");
	}
}

private void fire() {
	int x1 = GameCanvas.screenWidth / 2;
	int y1 = GameCanvas.screenHeight;
	// The angle is recomputed even while a shot is in flight, but a new Shot is created only when
	// none exists. Creating one hides the crosshair.
	angle = (int) computeAngle(x1, y1);
	if (currentShot == null) {
		System.out.println("gun index " + Cannon.getIndex());
		System.out.println("angle " + angle);
		cannon.setAngle(angle);
		currentShot = new Shot(x1, y1, angle);
		crosshair = null;
	}
}

// angle in degrees from the given base point to the aim point
private double computeAngle(int x, int y) {
	// dy is flipped because screen y grows downward. Negative results are made positive, and
	// non-negative ones are subtracted from a full turn. If MathUtil.atan2 returns π/2 for an aim
	// straight above the base, the result is 2π - π/2, which is 270 degrees.
	double dx = aimX - x;
	double dy = -(aimY - y);
	double radians = MathUtil.atan2(dy, dx);
	double abs;
	if (radians < 0.0) {
		abs = Math.abs(radians);
	} else {
		abs = 6.283185307179586 - radians;
	}
	return Math.toDegrees(abs);
}

protected final void handleKeyAction(int keyAction) {
	switch (keyAction) 
	{
	// Firing also starts the crosshair hide timer in render. The movement codes set moveDir and
	// last until stop or pointerReleased resets it.
	case -5:
		fire();
	
		cursorActive=true;
		break;
	case -4:
		moveDir=1;
		return;
	case -3:
		moveDir=2;
		return;
	case -2:
		moveDir=4;
		return;
	case -1:
		moveDir=3;
		return;
	default:
		break;
	}

}

protected final void stop() {
	moveDir=0;
	
}

}
