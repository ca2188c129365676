/*
 * Drives the activity with Robolectric through pause and resume, a lost GL surface, stop and
 * restart, and exit. At each step it checks the playing music track, the sensor listener, the wake
 * lock, the game state and the billing observer. The helpers read the track name by reflection,
 * ask the sensor shadow whether the activity listens, and check the latest wake lock.
 */
package com.norradex.pharaohjump.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.billing.ResponseHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** Leaving and coming back to the app, a lost GL surface, and finishing, as Android drives them. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	GameHost host = new GameHost();
	Player player = new Player(host);

	/** The music track that plays, or null. */
	String music() throws ReflectiveOperationException {
		Sound track = CSound.sharedSoundController().musicTrack;
		if (track == null || !track.isPlaying())
			return null;
		Field name = Sound.class.getDeclaredField("name");
		name.setAccessible(true);
		return (String) name.get(track);
	}

	boolean listening() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		return shadowOf(sensors).hasListener(host.activity);
	}

	boolean awake() {
		return ShadowPowerManager.getLatestWakeLock().isHeld();
	}

	@Test
	public void pauseAndResume() throws ReflectiveOperationException {
		player.openMenu();
		// No music plays while paused on the menu; 110 frames after resume the menu track m1.mp3
		// plays.
		host.pause();
		assertNull(music());
		host.resume();
		host.frames(110);
		assertEquals("m1.mp3", music());

		Gamefield g = player.startLevel(0, 0);
		host.frames(30);
		assertEquals("l1.mp3", music());
		assertTrue(awake() && listening());
		// Pause must stop the music, release the wake lock and the sensor listener, and keep the
		// hero still for 30 frames.
		host.pause();
		assertNull(music());
		assertFalse(awake());
		assertFalse(listening());
		float y = g.hero.loc.y;
		host.frames(30);
		assertEquals(y, g.hero.loc.y, 0);

		host.resume();
		assertTrue(awake() && listening());
		assertEquals("l1.mp3", music());
		host.frames(110); // the reloading image, then the game
		assertNotEquals(y, g.hero.loc.y);

		// the pause menu's Resume continues a run paused while the app was away
		player.touchAt(3.0f, 0.16f);
		host.frames(15);
		assertTrue(g.pauseMenu.enabled);
		// A pause and resume while the pause menu is open must leave the hero still until Resume
		// is tapped.
		host.pause();
		host.resume();
		host.frames(110);
		y = g.hero.loc.y;
		host.frames(10);
		assertEquals(y, g.hero.loc.y, 0);
		player.tapAt(1.7f, 4.25f);
		assertFalse(g.pauseMenu.enabled);
		assertNotEquals(y, g.hero.loc.y);
	}

	@Test
	public void aLostSurfaceReloadsTexturesAndTheGameGoesOn() {
		player.openMenu();
		Gamefield g = player.startLevel(0, 0);
		host.frames(30);
		ResourceController rc = ResourceController.sharedResourceController();
		// The old texture ids of entries without "-res" are kept, so that each reloaded one can be
		// checked to be above the old maximum.
		Map<String, Integer> before = new HashMap<>(rc.m_resourceMap);
		MSpriteAnimated platform = g.platform[0].platformAnim;
		int platformTexture = platform.frame.imageid;
		int maxId = 0;
		for (Map.Entry<String, Integer> e : before.entrySet())
			if (!e.getKey().contains("-res"))
				maxId = Math.max(maxId, e.getValue());
		int altitude = SettingsController.shared().altitude;
		float y = g.hero.loc.y;

		// For 50 frames after the loss the reloading image shows and the hero stays put; after 105
		// frames the textures are reloaded.
		host.surface();
		host.frames(50);
		assertEquals("Images/reloading.png", host.activity.renderer.stillImageSprite.m_strName);
		assertEquals(y, g.hero.loc.y, 0);
		host.frames(55);
		for (Map.Entry<String, Integer> e : before.entrySet())
			if (!e.getKey().contains("-res"))
				assertTrue(e.getKey(), rc.m_resourceMap.get(e.getKey()) > maxId);
		// The platform sprite must take the new id of its image name and not keep its old texture.
		assertEquals(rc.m_resourceMap.get(platform.m_strImageName).intValue(), platform.frame.imageid);
		assertNotEquals(platformTexture, platform.frame.imageid);
		assertTrue(g.uiField.font.frame.imageid > maxId);

		assertEquals(ViewPort.ViewPortState.ViewPortStateGamefield, host.viewport().state);
		assertTrue(host.viewport().gamefield == g);
		assertEquals(altitude, SettingsController.shared().altitude);
		host.frames(10);
		assertNotEquals(y, g.hero.loc.y);
	}

	@Test
	public void billingObserverFollowsStartAndStop() {
		host.frames(3);
		// While registered, the activity takes the answer; after onStop a false answer is dropped
		// and true stays; after restart and start a false answer reaches it again.
		ResponseHandler.checkBillingSupportedResponse(true, "inapp");
		assertTrue(host.activity.mBillingSupported);
		host.pause();
		host.controller.stop();
		ResponseHandler.checkBillingSupportedResponse(false, "inapp");
		assertTrue("no observer after onStop", host.activity.mBillingSupported);
		host.controller.restart().start();
		ResponseHandler.checkBillingSupportedResponse(false, "inapp");
		assertFalse(host.activity.mBillingSupported);
	}

	@Test
	public void yesToExitFinishesAndReleases() throws InterruptedException {
		player.openMenu();
		host.back();
		host.frames(1);
		// Yes on the exit dialog finishes the activity; the pause that follows must empty the
		// resource map and the asset cache, clear GlobalController, release the wake lock and stop
		// the music.
		host.answer(true);
		assertTrue(host.activity.isFinishing());
		host.pauseFinishing();
		assertTrue(ResourceController.sharedResourceController().m_resourceMap.isEmpty());
		assertTrue(ResourceAssetCache.cacheDict.isEmpty());
		assertNull(GlobalController.m_Instance);
		assertFalse(awake());
		assertNull(CSound.sharedSoundController().musicTrack);
	}
}
