/*
 * Plays runs end to end under Robolectric through the GameHost and Player helpers. start opens the
 * menu and starts a map after seeding the shared random source with 1. Each test then drives
 * frames, tilts, touches and back presses, and checks the Gamefield and the shared
 * SettingsController. The tests cover platform recycling per level, tilt steering, the laser, gems
 * and enemies, springs and snakes, game over with saved and shared scores, and the pause menu with
 * its music switch.
 */
package com.norradex.pharaohjump.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A run of the game, from the menus to game over, as a user plays it. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	GameHost host = new GameHost();
	Player player = new Player(host);
	/**
	 * start fetches this again after the level starts, so each test reads the instance that is
	 * current then.
	 */
	SettingsController sc = SettingsController.shared();

	/**
	 * Seeding Perlin.rand first makes everything drawn from the shared random source repeat from
	 * run to run.
	 */
	Gamefield start(int mapSteps) {
		Perlin.rand.setSeed(1);
		player.openMenu();
		Gamefield g = player.startLevel(mapSteps, 0);
		sc = SettingsController.shared();
		return g;
	}

	/** Frames until the hero falls, so that what is placed under it is met from above. */
	void untilFalling() {
		// The 200-frame cap makes a hero that never reaches a fall speed of -2 fail the asserts
		// that follow instead of looping forever.
		for (int i = 0; i < 200 && player.game().hero.body.getLinearVelocity().y > -2; i++)
			host.frames(1);
	}

	@Test
	public void levelsRunOnTheirOwnPlatforms() {
		// Level 0 platform classes must carry neither suffix; levels 1 and 2 must end in Two and
		// Three.
		String[] suffix = { "", "Two", "Three" };
		for (int level = 0; level < 3; level++) {
			host = new GameHost();
			player = new Player(host);
			Gamefield g = start(level);
			// Map step 0 gives levelid 1, so levelid is always the step plus one.
			assertEquals(level + 1, sc.levelid);
			MPlatform first = g.platform[0];
			float top = 0;
			for (MPlatform p : g.platform)
				top = Math.max(top, p.loc.y);
			host.steer(500);
			assertFalse(g.isGameOver);
			assertTrue("altitude rises: " + sc.altitude, sc.altitude > 1000);
			// After 500 steered frames the first platform slot holds another object, because a
			// platform left behind is reused.
			assertNotSame("the lowest platform was recycled", first, g.platform[0]);
			float newTop = 0;
			for (MPlatform p : g.platform) {
				newTop = Math.max(newTop, p.loc.y);
				String kind = p.getClass().getSimpleName();
				assertTrue(kind, level == 0 ? !kind.endsWith("Two") && !kind.endsWith("Three") : kind.endsWith(suffix[level]));
			}
			// The highest platform must now stand more than 3 units above the highest one before
			// steering.
			assertTrue("new platforms above the old ones", newTop > top + 3);
		}
	}

	@Test
	public void tiltSteersTheHero() {
		Gamefield g = start(0);
		host.frames(40);
		float x = g.hero.loc.x;
		// A negative x tilt must move the hero right and a positive one left, each by more than
		// 0.5 within 20 frames.
		host.tilt(-3, 0);
		host.frames(20);
		assertTrue(g.hero.loc.x > x + 0.5f);
		x = g.hero.loc.x;
		host.tilt(4, 0);
		host.frames(20);
		assertTrue(g.hero.loc.x < x - 0.5f);
	}

	/** Presses the screen at a point of the world while the camera stands still. */
	void pressAtWorld(Gamefield g, float x, float y) throws ReflectiveOperationException {
		Field f = Gamefield.class.getDeclaredField("camzoom");
		f.setAccessible(true);
		float zoom = f.getFloat(g);
		// Example: zoom 1 and camera (0,0) put world (1.1,4.0) at screen (1.1,4.0), which is pixel
		// x 1.1*WIDTH/3.2 and y 0.8*HEIGHT/4.8.
		float sx = (x - g.cameraLoc.x - 1.6f) * zoom + 1.6f;
		float sy = (y - g.cameraLoc.y) * zoom;
		host.touch(MotionEvent.ACTION_DOWN, sx * GameHost.WIDTH / 3.2f, (4.8f - sy) * GameHost.HEIGHT / 4.8f);
	}

	@Test
	public void aTouchFiresTheBotsLaserAtTheEnemyUnderIt() throws ReflectiveOperationException {
		Gamefield g = start(0);
		host.frames(5);
		// The enemy is enabled and placed at (0.6,3.0) so that the second press has a target.
		g.enemy = g.getEnemy();
		g.enemy.setLoc(0.6f, 3.0f);
		g.enemy.disabled = false;
		// beside the enemy, above and to the right: no hit
		pressAtWorld(g, 1.1f, 4.0f);
		host.frames(5);
		assertTrue(g.hero.weapon.enabled);
		// A press beside the enemy still turns the weapon on, but health stays at its base value
		// b_health.
		assertEquals(g.enemy.b_health, g.enemy.health, 0);
		// Lifting the finger anywhere turns the weapon off on the next frame.
		host.touch(MotionEvent.ACTION_UP, 0, 0);
		host.frames(1);
		assertFalse(g.hero.weapon.enabled);
		// on the enemy
		pressAtWorld(g, 0.7f, 3.1f);
		host.frames(5);
		float health = g.enemy.health;
		assertTrue(health < g.enemy.b_health);
		host.touch(MotionEvent.ACTION_UP, 0, 0);
		host.frames(5);
		assertFalse(g.hero.weapon.enabled);
		assertFalse(g.isFireing);
		// Health must not drop after release, so damage happens only while the touch is held.
		assertEquals(health, g.enemy.health, 0);
	}

	@Test
	public void gemsAndEnemies() {
		Gamefield g = start(0);
		host.frames(5);
		MHero h = g.hero;
		int gems = sc.gems;
		g.items[0] = MItemGems.initWithPoint_2(new CGPoint(h.loc.x, h.loc.y));
		host.frames(1);
		// A plain gem on the hero adds 1, and a super gem adds 20 more, for 21 in all.
		assertEquals(gems + 1, sc.gems);
		g.items[1] = MItemSuperGem.initWithPoint_2(new CGPoint(h.loc.x, h.loc.y));
		host.frames(1);
		assertEquals(gems + 21, sc.gems);

		// a hedgehog and a falling hedgehog, both stomped from above
		untilFalling();
		g.enemy = g.getEnemy();
		// Placed 0.7 below a falling hero, the enemy is met from above, which must kill it without
		// damaging the hero.
		g.enemy.setLoc(h.loc.x, h.loc.y - 0.7f);
		g.enemy.disabled = false;
		host.frames(20);
		assertTrue(g.enemy.isKilled);
		host.frames(40);
		untilFalling();
		g.enemyDown = g.getEnemyFallDown();
		g.enemyDown.setLoc(h.loc.x, h.loc.y - 0.7f);
		host.frames(20);
		assertTrue(g.enemyDown.isKilled);
		host.frames(40);
		assertFalse(h.damaged);
		assertFalse(g.isGameOver);

		// met from the side, the hedgehog wins
		g.enemy = g.getEnemy();
		// At 0.35 to the side and the same height the contact is from the side, so the hero must
		// be damaged.
		g.enemy.setLoc(h.loc.x + 0.35f, h.loc.y);
		g.enemy.disabled = false;
		host.frames(5);
		assertTrue(h.damaged);
		// Up to 600 frames are allowed for the damage to end the run.
		for (int i = 0; i < 600 && !g.isGameOver; i++)
			host.frames(1);
		assertTrue(g.isGameOver);
	}

	@Test
	public void levelTwoSpringsAndSnakes() {
		Gamefield g = start(1);
		host.frames(5);
		untilFalling();
		MHero h = g.hero;
		// The slot's old platform is released before a spring replaces it 1.0 below the hero.
		g.platform[1].release();
		MPlatform spring = g.getPlatformSpringInPoint(new CGPoint(h.loc.x, h.loc.y - 1.0f));
		g.platform[1] = spring;
		host.frames(20);
		assertTrue(((MPlatformSpring) spring).isActivated);
		// the raised spring shows
		assertEquals(spring.loc.y + 0.156f, ((MPlatformSpring) spring).springAnim.loc.y, 1e-4);

		// a snake that falls below the camera is recycled with all of its platforms
		MPlatformSnakeTwo snake;
		// Draws snakes until one has platforms, so that the body check below covers at least one
		// of them.
		do
			snake = (MPlatformSnakeTwo) g.getPlatformSnakeInPoint(new CGPoint(1.6f, g.cameraLoc.y - 6));
		while (snake.n_platfroms == 0);
		g.platform[2].release();
		g.platform[2] = snake;
		// At 6 below the camera the snake must leave slot 2 within 2 frames, with no body left on
		// any of its platforms.
		host.frames(2);
		assertNotSame(snake, g.platform[2]);
		for (int i = 0; i < snake.n_platfroms; i++)
			assertNull(snake.platforms[i].body);
	}

	/** Steers right off the platforms until the run ends. */
	void fallOff(Gamefield g) {
		// A tilt of -8 carries the hero off the platforms; up to 1000 frames are allowed for game
		// over.
		host.tilt(-8, 0);
		for (int i = 0; i < 1000 && !g.isGameOver; i++) {
			// 650 is 5 camera units at 130 altitude per unit, so altitude may lead the camera by a
			// fall of at most 5 until the run ends. Example: camera y 10 gives a bound of 1950.
			assertTrue("no game over before a fall of 5", sc.altitude <= g.cameraLoc.y * 130 + 650 + 1);
			host.frames(1);
		}
		assertTrue(g.isGameOver);
		assertTrue(sc.altitude > g.cameraLoc.y * 130 + 650);
	}

	@Test
	public void gameOverKeepsTheBestScoresAndSavesThem() {
		Gamefield g = start(0);
		host.steer(400);
		g.saveState(); // the run's place, kept for a resume
		assertEquals(g.hero.loc.y, sc.state.hero_y, 0);
		assertEquals(sc.altitude, sc.state.altitude, 0);
		g.items[0] = MItemSuperGem.initWithPoint_2(new CGPoint(g.hero.loc.x, g.hero.loc.y));
		host.frames(2);
		fallOff(g);
		int altitude = sc.altitude, gems = sc.gems;
		// The super gem placed earlier guarantees at least 20 gems.
		assertTrue(altitude > 1000 && gems >= 20);
		// After the first run the best altitude and gems, and the bank, all equal this run's
		// values.
		assertEquals(altitude, sc.altitude_top);
		assertEquals(gems, sc.gems_top);
		assertEquals(gems, sc.gems_total);
		// "Last" heads the run's scores, left of the icons, and "Top" the best ones, right of them
		GameOverMenu over = g.gameOverMenu;
		assertTrue(over.lastLabel.loc.x < over.altitude.loc.x && over.altitude.loc.x < over.topLabel.loc.x);

		player.tapAt(1.7f, 1.15f); // Restart
		assertFalse(g.isGameOver);
		assertEquals(0, sc.gems);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gamesettings",
				Context.MODE_PRIVATE);
		// By the restart the best altitude must be stored in the gamesettings preferences.
		assertEquals(altitude, prefs.getInt("altitude_top", -1));
		// a worse run keeps the best, its gems go to the bank
		g.items[0] = MItemGems.initWithPoint_2(new CGPoint(g.hero.loc.x, g.hero.loc.y));
		host.frames(2);
		fallOff(g);
		assertTrue(sc.altitude < altitude);
		assertEquals(altitude, sc.altitude_top);
		assertEquals(gems, sc.gems_top);
		// The bank grows by the second run's single gem, while both best scores keep the first
		// run's values.
		assertEquals(gems + 1, sc.gems_total);

		player.tapAt(1.7f, 0.5f); // Main menu
		assertEquals(ViewPort.ViewPortState.ViewPortStateMainMenu, host.viewport().state);
		assertEquals(MainMenu.MainMenuState.MainMenuStateIdle, player.menu().state);

		// A fresh host must show the same best scores and bank after 3 frames.
		host = new GameHost();
		host.frames(3);
		sc = SettingsController.shared();
		assertEquals(altitude, sc.altitude_top);
		assertEquals(gems, sc.gems_top);
		assertEquals(gems + 1, sc.gems_total);
	}

	@Test
	public void shareScoresAfterGameOver() {
		Gamefield g = start(0);
		host.steer(300);
		fallOff(g);
		player.tapAt(1.7f, 2.1f); // Share scores
		Intent send = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text must contain the best altitude between a space and a full stop.
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(" " + sc.altitude_top + "."));
	}

	boolean musicPlays() {
		CSound csnd = CSound.sharedSoundController();
		return csnd.musicTrack != null && csnd.musicTrack.isPlaying();
	}

	/**
	 * Touches the pause button at (3.0,0.16) and allows 15 frames for the pause menu to open.
	 */
	void tapPause() {
		player.touchAt(3.0f, 0.16f);
		host.frames(15);
	}

	@Test
	public void pauseMenu() {
		Gamefield g = start(0);
		host.frames(30);
		assertTrue(musicPlays());
		tapPause();
		assertTrue(g.pauseMenu.enabled);
		CGPoint at = new CGPoint(g.hero.loc.x, g.hero.loc.y);
		host.frames(30);
		// While paused the hero's height must not change over 30 frames.
		assertEquals(at.y, g.hero.loc.y, 0);
		player.tapAt(1.7f, 4.25f); // Resume
		assertFalse(g.pauseMenu.enabled);
		assertTrue(at.y != g.hero.loc.y);

		// The back key opens the pause menu, and a second back closes it.
		host.back();
		host.frames(2);
		assertTrue(g.pauseMenu.enabled);
		host.back();
		host.frames(2);
		assertFalse(g.pauseMenu.enabled);

		host.steer(200);
		// Single frames until isFlying is false, up to 300, so that the pause comes while the hero
		// is not flying.
		for (int i = 0; i < 300 && g.hero.isFlying; i++)
			host.steer(1);
		assertTrue(sc.altitude > 0);
		tapPause();
		assertTrue(g.pauseMenu.enabled);
		player.touchAt(1.7f, 3.35f); // Restart
		host.frames(5);
		assertFalse(g.pauseMenu.enabled);
		// Restart from the pause menu zeroes both the altitude and the camera height.
		assertEquals(0, sc.altitude);
		assertEquals(0, g.cameraLoc.y, 0);
		// sounds loaded before the restart unloaded them still play
		tapPause();
		assertTrue(g.uiField.pauseButton.clickSound.isPlaying());
		player.tapAt(1.7f, 4.25f);

		tapPause();
		// With music switched off, no track plays in the main menu, in a new level, or after a new
		// host and player.
		player.tapAt(1.7f, 2.45f); // Music off
		assertFalse(musicPlays());
		player.tapAt(1.7f, 1.55f); // Main menu
		assertEquals(ViewPort.ViewPortState.ViewPortStateMainMenu, host.viewport().state);
		assertFalse(musicPlays());
		player.startLevel(0, 0);
		assertFalse(musicPlays());

		host = new GameHost();
		player = new Player(host);
		player.openMenu();
		player.startLevel(0, 0);
		host.frames(10);
		assertFalse(musicPlays());
	}
}
