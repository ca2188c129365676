/*
 * Walks the menus through GameHost and Player, as a user does. It covers the splash screen and map
 * and hero selection with the arrows. It covers starting a level with START or a tap on the hero,
 * and back navigation ending in the exit dialog.
 */
package com.norradex.pharaohjump.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menus, driven as a user does through JumppackActivity and the renderer. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	GameHost host = new GameHost();
	Player player = new Player(host);

	MainMenu menu() {
		return player.menu();
	}

	MainMenu.MainMenuState state() {
		return menu().state;
	}

	@Test
	public void launchShowsTheSplashThenTheMenu() {
		// Before any frame the host status begins with "splash"; the first frame sets no viewport
		// state, and two more reach the main menu's splash state.
		assertEquals("splash", host.status().split(" ")[0]);
		host.frames(1);
		// the splash frame comes first, then the menu is built
		assertNull(host.viewport().state);
		host.frames(2);
		assertEquals(ViewPort.ViewPortState.ViewPortStateMainMenu, host.viewport().state);
		assertEquals(MainMenu.MainMenuState.MainMenuStateSplashScreen, state());
		assertEquals("Tap to start", menu().tapToStartLabel.m_strStr);
	}

	/** Map 2 with the gold bot, chosen with the arrows and START. */
	@Test
	public void playChoosesMapAndHeroThenStartsTheLevel() {
		player.openMenu();
		assertEquals(MainMenu.MainMenuState.MainMenuStateIdle, state());
		player.tapPlay();
		assertEquals(MainMenu.MainMenuState.MainMenuStateMapSelection, state());
		// From map 1, right gives 2 and left returns to 1.
		player.tapRightArrow();
		assertEquals(2, menu().mainMenuMapSelection.current_map);
		player.tapLeftArrow();
		assertEquals(1, menu().mainMenuMapSelection.current_map);
		player.tapRightArrow();
		player.tapTopButton();
		assertEquals(MainMenu.MainMenuState.MainMenuStateHeroSelection, state());
		// Choosing map 2 sets levelid 2 and preselects hero 4; right goes to 5 and then 3, and
		// left returns to 5.
		assertEquals(2, SettingsController.shared().levelid);
		assertEquals(4, menu().mainMenuHeroSelection.current_hero);
		player.tapRightArrow();
		assertEquals(5, menu().mainMenuHeroSelection.current_hero);
		player.tapRightArrow();
		assertEquals(3, menu().mainMenuHeroSelection.current_hero);
		player.tapLeftArrow();
		assertEquals(5, SettingsController.shared().heroid);

		// START is touched and not tapped, so the loop steps single frames for up to 30 and notes
		// whether isLoading showed before the gamefield appears.
		player.touchAt(1.7f, 4.4f); // START
		boolean loadingShown = false;
		for (int i = 0; i < 30 && host.viewport().state == ViewPort.ViewPortState.ViewPortStateMainMenu; i++) {
			loadingShown |= menu().isLoading;
			host.frames(1);
		}
		assertTrue("the loading frame shows before the level loads", loadingShown);
		assertEquals(ViewPort.ViewPortState.ViewPortStateGamefield, host.viewport().state);
		assertTrue(host.viewport().gamefield instanceof GamefieldTwo);
		assertTrue(host.viewport().gamefield.hero instanceof MHeroBotGold);
	}

	/** Map 3 with the pet, chosen by a tap on the hero. */
	@Test
	public void aTapOnTheHeroStartsTheLevel() {
		player.openMenu();
		player.tapPlay();
		player.tapRightArrow();
		player.tapRightArrow();
		assertEquals(3, menu().mainMenuMapSelection.current_map);
		// A tap on the map's own button also picks it and sets levelid 3.
		player.tapAt(1.5f, 2.5f); // the map's own button
		assertEquals(3, SettingsController.shared().levelid);
		player.tapRightArrow();
		player.tapRightArrow();
		player.tapAt(1.6f, 2.6f); // the hero
		assertTrue(host.viewport().gamefield instanceof GamefieldThree);
		assertTrue(host.viewport().gamefield.hero instanceof MHeroPanthefox);
	}

	@Test
	public void backStepsBackOneScreenThenAsksToExit() {
		player.openMenu();
		player.tapPlay();
		player.tapTopButton();
		assertEquals(MainMenu.MainMenuState.MainMenuStateHeroSelection, state());
		host.back();
		// Back from hero selection returns to map selection within 90 frames; the on-screen Back
		// then reaches idle without a dialog.
		host.frames(90);
		assertEquals(MainMenu.MainMenuState.MainMenuStateMapSelection, state());
		player.tapAt(0.5f, 0.2f); // the on-screen Back
		assertEquals(MainMenu.MainMenuState.MainMenuStateIdle, state());
		assertNull(host.dialog());

		// Back at idle opens the exit dialog; No closes it and keeps the menu idle, and Yes
		// finishes the activity.
		host.back();
		host.frames(1);
		assertNotNull(host.dialog());
		assertTrue(host.answer(false));
		assertNull(host.dialog());
		assertFalse(host.activity.isFinishing());
		host.frames(10);
		assertEquals(MainMenu.MainMenuState.MainMenuStateIdle, state());

		host.back();
		host.frames(1);
		assertTrue(host.answer(true));
		assertTrue(host.activity.isFinishing());
	}
}
