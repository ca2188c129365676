/*
 * Loads the level tuning from the app's assets under Robolectric and checks the values
 * GameLevelController holds, among them the last keys it reads. It then checks that reset brings
 * the moving, snake and cl platform chances back to their minimums.
 */
package com.norradex.pharaohjump.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLevelControllerTest {
	@Test
	public void readsTheLevelTuningThroughThePlistParser() {
		// Set before the controller is built, so that its asset reads find the test application's
		// assets.
		GlobalController.getInstance().assetmanager = RuntimeEnvironment.getApplication().getAssets();
		GameLevelController glc = new GameLevelController();
		// integers and reals, scaled as the controller scales them
		assertEquals(0.7f, glc.platform_min, 1e-6);
		assertEquals(0.003f, glc.platform_increaser, 1e-6);
		assertEquals(4.0f, glc.platformcl_enable, 1e-6);
		assertEquals(30.0f, glc.platformcl, 1e-6);
		assertEquals(40.0f, glc.enemy_enable_floating, 1e-6);
		assertEquals(0.02f, glc.platformsnake_speed_increaser, 1e-6);
		assertEquals(450.0f, glc.gems, 1e-6);
		// the last keys read
		assertEquals(8.0f, glc.jumpheight, 1e-6);
		assertEquals(1.0f, glc.gamespeed, 1e-6);
		assertEquals(5.0f, glc.powerup_spring, 1e-6);

		// a new game starts from the minimum chances again
		for (int i = 0; i < 50; i++)
			glc.updatePlatformFor(100);
		// Fifty updates at 100 must raise both chances above their minimums; otherwise the reset
		// checks below would pass without proving anything.
		assertTrue(glc.platformmoving > glc.platformmoving_min && glc.platformsnake > glc.platformsnake_min);
		glc.reset();
		assertEquals(glc.platformmoving_min, glc.platformmoving, 0);
		assertEquals(glc.platformsnake_min, glc.platformsnake, 0);
		assertEquals(glc.platformcl_min, glc.platformcl, 0);
	}
}
