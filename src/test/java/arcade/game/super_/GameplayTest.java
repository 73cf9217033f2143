/*
 * Plays the game the way a player would, by sending touches at fixed x positions and calling
 * update() one step at a time instead of running a loop, then checking the view's status, sprites,
 * map and saved preferences. The x positions used are 10 for left, 100 for right, 240 for the
 * middle, 370 for shoot and 470 for jump; on level select, 10 and 470 page the level. The statuses
 * seen are 100 for title, 101 for level select, 99 after a level is chosen, 0 while playing, 1 for
 * a win and -1 for a death. The helpers play, put, run and find all act on the current view in v.
 */
package arcade.game.super_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import alvavik.Joytic;
import screens.WinScreen;
import sprites.Bar;
import sprites.BossCrab;
import sprites.Bullet;
import sprites.Cactus;
import sprites.Coin;
import sprites.DieDisplay;
import sprites.Enemy;
import sprites.EnemyDie;
import sprites.PlayerFooter;
import sprites.PlayerGun;
import sprites.RedTur;
import sprites.SpriteMatrix;
import sprites.Turtle;
import sprites.TurtleDie;
import sprites.UpDownDie;
import sprites.Worm;
import sprites.WormHome;
import tiles.MapGame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameplayTest {

	/**
	 * Each launch replaces this view, so the helpers always act on the newest one.
	 */
	private GameView v;

	private void touch(int action, float x) {
		// y is fixed at 160, the middle of the 320-high screen, so only x selects the control.
		// recycle returns the event to Android's pool.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, 160, 0);
		v.onTouchEvent(e);
		e.recycle();
	}

	/** Title, level select (middle), ready: the way a player starts a level. */
	private void play(int level) {
		v = GameActivityTest.launch();
		// The level is both unlocked and selected, so the middle touch on level select is allowed
		// to start it.
		v.app.unlock_level = level;
		v.app.level = level;
		// The first release leaves the title (101), the second starts the chosen level (99), and
		// the press starts play (0).
		touch(MotionEvent.ACTION_UP, 240);
		touch(MotionEvent.ACTION_UP, 240);
		touch(MotionEvent.ACTION_DOWN, 240);
		assertEquals(0, v.status);
	}

	private void put(int xT, int yT) {
		v.player.xT = xT;
		v.player.yT = yT;
		// y is set to yT * 2 so both position fields match, and vy is cleared so a fall already
		// under way does not carry over.
		v.player.y = yT * 2;
		v.player.vy = 0;
	}

	/** Stands the player under column col and holds jump until its head has hit what is there. */
	private void jumpUnder(int col) {
		// Columns are 16 pixels wide, and yT 112 is where the player lands on the ground in the
		// gravity test. Two updates let it settle, then jump is held for 20 updates.
		put(col * 16, 112);
		run(2);
		touch(MotionEvent.ACTION_DOWN, 470);
		run(20);
		touch(MotionEvent.ACTION_UP, 470);
	}

	private void run(int updates) {
		// Stops as soon as status leaves 0, so a won or lost level gets no further updates.
		for (int i = 0; i < updates && v.status == 0; i++) v.update();
	}

	private <T extends SpriteMatrix> T find(Class<T> type) {
		// The class must match exactly, so subclasses are not found. The first match in slot order
		// is returned.
		for (SpriteMatrix s : v.sprites)
			if (s != null && s.getClass() == type) return type.cast(s);
		return null;
	}

	private View banner() {
		ViewGroup content = v.activity.findViewById(android.R.id.content);
		// The banner is taken as the first child of the ViewGroup at index 1 of the content frame.
		return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	private SharedPreferences prefs() {
		return v.app.getSharedPreferences(v.app.getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void titleReleaseOpensLevelSelect() {
		v = GameActivityTest.launch();
		touch(MotionEvent.ACTION_DOWN, 240);
		assertEquals(100, v.status);
		touch(MotionEvent.ACTION_UP, 240);
		assertEquals(101, v.status);
	}

	@Test
	public void levelSelectPagesAndStartsOnlyUnlockedLevels() {
		v = GameActivityTest.launch();
		v.app.unlock_level = 1;
		v.app.level = 1;
		// The counter is a one-element array because an anonymous class can only capture
		// effectively final locals. The InterstitialAd here reports a failure on every loadAd, so
		// the count equals the number of ad requests.
		final int[] interstitialRequests = {0};
		v.activity.admob.mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				interstitialRequests[0]++;
			}
		});
		// The banner is hidden first, so seeing it VISIBLE later shows that starting the level
		// made it appear.
		banner().setVisibility(View.GONE);
		touch(MotionEvent.ACTION_UP, 240);

		touch(MotionEvent.ACTION_UP, 470); // level 2, locked
		touch(MotionEvent.ACTION_UP, 240);
		assertEquals(101, v.status);
		// Starting from level 1, three left pages stop at level 0, so the index never goes below
		// 0.
		for (int i = 0; i < 3; i++) touch(MotionEvent.ACTION_UP, 10); // back to 0, not below
		touch(MotionEvent.ACTION_UP, 240);

		assertEquals(99, v.status);
		assertEquals(0, v.app.level);
		// Running the main looper's queued tasks applies the banner change that was posted to it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(1, interstitialRequests[0]);
	}

	@Test
	public void readyTouchLoadsTheLevelAndHidesTheBanner() {
		play(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals(70 * MapGame.xStep, MapGame.wT);
		assertEquals(2 * MapGame.xStep, v.player.xT);
		assertNotNull(find(Cactus.class));
	}

	@Test
	public void controlsMoveJumpShootAndStop() {
		play(0);
		run(5);
		int x0 = v.player.xT;
		touch(MotionEvent.ACTION_DOWN, 100);
		run(10);
		// Moving right adds 1 pixel per update: 10 updates give +10. The 4 left updates below then
		// give x0 + 6.
		assertEquals(x0 + 10, v.player.xT);
		touch(MotionEvent.ACTION_UP, 100);
		assertEquals(Joytic.NOMOVE, v.joytic.direction);
		touch(MotionEvent.ACTION_DOWN, 10);
		run(4);
		assertEquals(x0 + 6, v.player.xT);
		touch(MotionEvent.ACTION_UP, 10);

		touch(MotionEvent.ACTION_DOWN, 470);
		// Steps until vy turns negative, meaning the jump has started upward, for at most 5
		// updates.
		for (int i = 0; i < 5 && v.player.vy >= 0; i++) run(1);
		assertTrue(v.player.vy < 0);
		touch(MotionEvent.ACTION_UP, 470);
		assertFalse(v.joytic.jump);

		// Gives the jump time to land before shooting is tested.
		run(60);
		touch(MotionEvent.ACTION_DOWN, 370);
		run(1);
		assertNull("no gun, no shot", find(Bullet.class));
		v.app.haveGun = true;
		// With haveGun set, the same held touch fires on the next update.
		run(1);
		assertNotNull(find(Bullet.class));
		touch(MotionEvent.ACTION_UP, 370);
		assertFalse(v.joytic.shoot);
	}

	@Test
	public void gravityLandsThePlayerAndWallsStopIt() {
		play(0);
		put(32, 20);
		run(60);
		assertEquals(112, v.player.yT);

		// Column 4 at row 7 sits at the player's ground height of 112. The player is 16 wide, so
		// walking right stops at 4 * 16 - 16 = 48.
		v.map.setTile(4, 7, 2);
		touch(MotionEvent.ACTION_DOWN, 100);
		run(40);
		assertEquals(4 * 16 - 16, v.player.xT);
	}

	@Test
	public void jumpingBreaksBricksFromBelow() {
		play(0);
		for (int col : new int[] {7, 9}) { // 73 and 74
			// Row 4 spans y 64 to 79, and +8 probes the middle of the tile.
			assertTrue(v.map.get(col * 16 + 8, 4 * 16 + 8) > 0);
			jumpUnder(col);
			assertEquals(0, v.map.get(col * 16 + 8, 4 * 16 + 8));
		}
		assertFalse(v.spriteseffect.isEmpty());
	}

	@Test
	public void bonusBlockDropsTheGearThePlayerLacks() {
		play(0);
		v.app.haveGun = true;
		// With the gun already held, the block at column 8 drops the footer gear. Touching it
		// raises moveLevel to 2.
		jumpUnder(8); // the 77 there
		PlayerFooter footer = find(PlayerFooter.class);
		assertNotNull(footer);
		put(footer.xT, footer.yT);
		run(1);
		assertEquals(2, v.app.moveLevel);
		assertNull(find(PlayerFooter.class));

		v.app.haveGun = false;
		jumpUnder(23); // the 77 there
		PlayerGun gun = find(PlayerGun.class);
		assertNotNull(gun);
		put(gun.xT, gun.yT);
		run(1);
		assertTrue(v.app.haveGun);
	}

	@Test
	public void coinsAreCountedAndNearbySpritesWake() {
		play(0);
		int coins = v.app.coin;
		// One update at this spot picks up one coin.
		put(12 * 16, 3 * 16);
		run(1);
		assertEquals(coins + 1, v.app.coin);

		Enemy enemy = find(Enemy.class);
		assertTrue(enemy.sleep);
		// Putting the player 140 pixels to its left for one update is enough to wake it.
		put(enemy.xT - 140, 112);
		run(1);
		assertFalse(enemy.sleep);
	}

	@Test
	public void stompingAnEnemyKillsItAndTouchingItKillsThePlayer() {
		play(0);
		Enemy enemy = find(Enemy.class);
		// A sprite's id is the negative of its index in sprites, so slot is where it lives and
		// where its death sprite is put.
		int slot = -enemy.id;
		put(enemy.xT, enemy.yT - 20);
		run(10);
		assertTrue(v.sprites[slot] instanceof EnemyDie);
		assertEquals(0, v.status);

		play(0);
		enemy = find(Enemy.class);
		// Walking right into its side gives status -1.
		put(enemy.xT - 20, enemy.yT);
		touch(MotionEvent.ACTION_DOWN, 100);
		run(10);
		assertEquals(-1, v.status);
	}

	@Test
	public void deadlyEnemyKillsEvenFromAbove() {
		play(1);
		Cactus cactus = find(Cactus.class);
		put(cactus.xT, cactus.yT - 20);
		run(10);
		assertEquals(-1, v.status);
	}

	@Test
	public void stompedTurtleBecomesAShellThatKnocksOutEnemies() {
		play(0);
		Turtle turtle = find(Turtle.class);
		int slot = -turtle.id;
		put(turtle.xT, turtle.yT - 20);
		run(10);
		assertTrue(v.sprites[slot] instanceof TurtleDie);
		SpriteMatrix shell = v.sprites[slot];

		Enemy enemy = find(Enemy.class);
		int enemySlot = -enemy.id;
		// The player starts 18 pixels right of the shell and walks left for 3 updates to kick it.
		// The shell's move is then 3, and it has up to 100 updates to reach the enemy.
		put(shell.xT + 18, 112); // kick it to the left, towards the enemy
		touch(MotionEvent.ACTION_DOWN, 10);
		run(3);
		touch(MotionEvent.ACTION_UP, 10);
		assertEquals(3, shell.move);
		for (int i = 0; i < 100 && v.sprites[enemySlot] != null; i++) run(1);
		assertNull(v.sprites[enemySlot]);
		assertEquals(0, v.status);
	}

	@Test
	public void bulletKnocksAnEnemyOut() {
		play(0);
		v.app.haveGun = true;
		Enemy enemy = find(Enemy.class);
		int slot = -enemy.id;
		// The player stands 60 pixels left of the enemy. After 2 settling updates it shoots, and
		// the enemy has up to 40 updates to leave its slot.
		put(enemy.xT - 60, 112);
		run(2);
		touch(MotionEvent.ACTION_DOWN, 370);
		for (int i = 0; i < 40 && v.sprites[slot] != null; i++) run(1);
		assertNull(v.sprites[slot]);
		boolean falling = false;
		// The knocked-out enemy leaves an UpDownDie among the effects.
		for (Object effect : v.spriteseffect) falling |= effect instanceof UpDownDie;
		assertTrue(falling);
	}

	@Test
	public void bossCrabTakesSeveralHits() {
		play(2);
		BossCrab boss = find(BossCrab.class);
		int slot = -boss.id;
		run(60); // it drops in from the top of the map
		for (int hit = 1; hit <= 4; hit++) {
			assertTrue("boss still standing before hit " + hit, v.sprites[slot] instanceof BossCrab);
			// Each hit drops the player 20 pixels above the boss and 8 pixels right of its x. The
			// loop waits for the upward bounce, vy < 0, which ends the stomp. After four hits the
			// slot holds a DieDisplay.
			put(boss.xT + 8, boss.yT - 20);
			for (int i = 0; i < 15 && v.player.vy >= 0; i++) run(1);
		}
		assertTrue(v.sprites[slot] instanceof DieDisplay);
		assertEquals(0, v.status);
	}

	@Test
	public void fallingWalkersDropByGravityWhileFramesAreDrawn() {
		for (Class<? extends SpriteMatrix> type : List.of(RedTur.class, Cactus.class, BossCrab.class)) {
			play(type == BossCrab.class ? 2 : 1);
			Canvas screen = new Canvas(Bitmap.createBitmap(GameView.width, GameView.height, Bitmap.Config.ARGB_8888));
			SpriteMatrix walker = find(type);
			walker.remove();
			walker.sleep = false;
			// The walker is moved to row 0, woken, and given no speed. Three update-then-draw
			// rounds must leave its yT below 4.
			walker.yT = 0;
			walker.y = 0;
			walker.vy = 0;
			for (int i = 0; i < 3; i++) { // the game loop: update, then draw
				v.update();
				v.doDraw(screen);
			}
			assertTrue(type.getSimpleName() + " fell to row " + walker.yT, walker.yT < 4);
		}
	}

	@Test
	public void doorWinsUnlocksTheNextLevelAndSaves() throws Exception {
		play(0);
		// This spot is 20 pixels before column 47, and walking right for 30 updates reaches the
		// door.
		put(47 * 16 - 20, 112);
		touch(MotionEvent.ACTION_DOWN, 100);
		run(30);
		assertEquals(1, v.status);
		assertEquals(1, v.app.unlock_level);
		assertEquals(1, prefs().getInt("unlock_level", 0));
		// messages is private to WinScreen, so it is read by reflection to check that no line
		// reports a failure.
		Field messages = WinScreen.class.getDeclaredField("messages");
		messages.setAccessible(true);
		for (String message : (String[]) messages.get(v.winScreen))
			assertFalse(message, message.toUpperCase().contains("FAIL"));

		touch(MotionEvent.ACTION_DOWN, 240);
		assertEquals(99, v.status);
		// After the win, the next touch selects the following level.
		assertEquals(1, v.app.level);

		play(0); // an earlier level: winning it unlocks nothing
		v.app.unlock_level = 2;
		put(47 * 16 - 20, 112);
		touch(MotionEvent.ACTION_DOWN, 100);
		run(30);
		assertEquals(1, v.status);
		// Winning level 0 while level 2 is already unlocked leaves unlock_level at 2.
		assertEquals(2, v.app.unlock_level);
	}

	@Test
	public void fallingOffTheMapLosesTheGearAndSaves() {
		play(0);
		v.app.moveLevel = 2;
		v.app.haveGun = true;
		// The player starts mid-column 34, above the pit, and 100 updates are enough to fall out.
		put(34 * 16 + 8, 100); // over the pit
		run(100);
		assertEquals(-1, v.status);
		// Dying resets moveLevel to 1 and removes the gun, and the saved haveGun is false too. The
		// level stays 0 for the retry.
		assertEquals(1, v.app.moveLevel);
		assertFalse(v.app.haveGun);
		assertFalse(prefs().getBoolean("haveGun", true));

		touch(MotionEvent.ACTION_DOWN, 240);
		assertEquals(99, v.status);
		assertEquals(0, v.app.level);
	}

	@Test
	public void backKeyReturnsToTitleExceptDuringPlay() {
		v = GameActivityTest.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// On the title screen the key is consumed. On level select it returns to the title, and
		// during play it changes nothing.
		assertTrue(v.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		touch(MotionEvent.ACTION_UP, 240);
		assertFalse(v.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(100, v.status);

		play(0);
		assertFalse(v.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, v.status);
	}

	@Test
	public void savedProgressIsThereAfterTheActivityIsBuiltAgain() {
		play(0);
		v.app.coin = 5;
		v.app.moveLevel = 2;
		v.app.haveGun = true;
		put(47 * 16 - 20, 112);
		touch(MotionEvent.ACTION_DOWN, 100);
		run(30);
		assertEquals(1, v.status);
		// The in-memory values are changed after the win, so the relaunch below can only get the
		// earlier values from what the win saved.
		v.app.unlock_level = 0;
		v.app.moveLevel = 1;
		v.app.haveGun = false;

		v = GameActivityTest.launch();
		assertEquals(1, v.app.unlock_level);
		assertEquals(5, v.app.coin);
		assertEquals(2, v.app.moveLevel);
		assertTrue(v.app.haveGun);
	}

	@Test
	public void everyLevelCanBePlayedFromItsStartToItsDoor() {
		for (int level = 0; level < 3; level++) {
			play(level);
			// Only the terrain is walked: the creatures are taken out, coins and the bar stay.
			for (int i = 0; i < v.sprites.length; i++)
				if (!(v.sprites[i] instanceof Coin || v.sprites[i] instanceof Bar)) v.sprites[i] = null;
			// Negative map cells are cleared along with the creature sprites.
			for (int[] column : v.map.maps)
				for (int y = 0; y < column.length; y++) if (column[y] < 0) column[y] = 0;
			touch(MotionEvent.ACTION_DOWN, 100);
			for (int i = 0; i < 3000 && v.status == 0; i++) {
				// Jump is held whenever the ground is empty 24 pixels ahead at y 130, or a tile
				// blocks 18 pixels ahead at body heights y + 8 or y + 14. Each level gets up to
				// 3000 updates to reach status 1.
				int ahead = v.player.xT + 18, y = v.player.yT;
				boolean gapOrWall = v.map.get(ahead + 6, 130) == 0 || v.map.get(ahead, y + 8) > 0
						|| v.map.get(ahead, y + 14) > 0;
				touch(gapOrWall ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 470);
				run(1);
			}
			assertEquals("level " + level, 1, v.status);
		}
	}

	@Test
	public void mapLoadKeepsTheWormAndTheObjectsAfterIt() {
		play(2);
		// Slot 0 holds the WormHome after the map loads, and the worm and an enemy are loaded too.
		assertTrue(v.sprites[0] instanceof WormHome);
		assertNotNull(find(Worm.class));
		assertNotNull(find(Enemy.class));
	}

	@Test
	public void shippedLevelsHoldEveryMapObject() throws Exception {
		v = GameActivityTest.launch();
		Set<Integer> ids = new HashSet<Integer>();
		for (int level = 0; level < 3; level++) {
			Scanner scan = new Scanner(v.getContext().getAssets().open("maps/map" + level + ".txt"));
			while (scan.hasNextLine()) {
				String line = scan.nextLine();
				// Lines starting with 'c' are skipped. Every other line is split on commas, and
				// each value must be an integer.
				if (line.charAt(0) == 'c') continue;
				for (String id : line.split(",")) ids.add(Integer.parseInt(id));
			}
		}
		// Each id must appear in at least one of the three shipped maps.
		for (int id : new int[] {217, 97, 78, 73, 74, 77, 218, 219, 220, 221, 222, 223, 229, 230,
				231, 232, 233, 234, 235, 236, 237, 238})
			assertTrue("id " + id, ids.contains(id));
	}
}
