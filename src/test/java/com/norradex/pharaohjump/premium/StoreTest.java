/*
 * Drives the app through Player taps in 3.2 x 4.8 game space, from the main menu into the store,
 * the hero dressing screen and the gem-pack widget, then checks the balance and unlocks in
 * SettingsController and in the "gamesettings" preferences. JUnit builds a new instance, and so a
 * new GameHost, for each test, so each test starts from the splash with the game's singletons
 * cleared. Gem packs are tested by swapping the activity's private billing processor for
 * subclasses that record the product ids asked for. Amazon failures are tested by feeding
 * responses to an observer and polling for the alert it shows.
 */
package com.norradex.pharaohjump.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.galrovex.billing.InAppItems;
import com.galrovex.billing.JumppackAmazonPurchaseObserver;
import com.galrovex.androidgames.math.Vector3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store, the hero outfits and the gem packs, as a user reaches them from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	GameHost host = new GameHost();
	Player player = new Player(host);
	/**
	 * Set by openStore or amazonPurchaseFailures; null until one of them runs.
	 */
	SettingsController sc;

	/**
	 * The balance is written after the splash, so the store opens with exactly the given gems; the
	 * assertion shows the tap at (2.2, 1.3) really hit Store.
	 */
	void openStore(int gems) {
		player.openMenu();
		sc = SettingsController.shared();
		sc.gems_total = gems;
		player.tapAt(2.2f, 1.3f); // Store
		assertEquals(MainMenu.MainMenuState.MainMenuStateStore, player.menu().state);
	}

	/** The buy button of the store's row r (rows 0.4 apart from the top, not scrolled). */
	void tapRow(int r) {
		// Row 7 sits at y 3.93 - 2.8 = 1.13, which Player.touchAt turns into pixels (384, 611.7)
		// of the 480 x 800 surface.
		player.tapAt(2.56f, 3.93f - 0.4f * r);
	}

	SharedPreferences prefs() {
		// The file in which the tests expect gems_total, unlocks and HERO_0 parts to be kept.
		return RuntimeEnvironment.getApplication().getSharedPreferences("gamesettings", Context.MODE_PRIVATE);
	}

	@Test
	public void storeSellsItsRowsAndScrolls() {
		// 9000 pays for the 8000 pet and leaves 1000, fewer than the 1500 armour, so the
		// too-few-gems dialog can be reached.
		openStore(9000);
		MainMenuStore store = player.menu().mainMenuStore;
		assertEquals(3, store.n_items);
		assertEquals(31, store.storeItem[0].tag);
		assertEquals(1, store.storeItem[1].tag);
		assertEquals(2, store.storeItem[2].tag);
		assertTrue(store.storeItem[0] instanceof MainMenuStoreGroupItem);
		assertTrue(store.storeItem[1] instanceof MainMenuStoreGroupItem);

		tapRow(2); // the pet, 8000
		assertTrue(sc.isStoreItemUnlocked(2));
		assertEquals(1000, sc.gems_total);

		tapRow(0); // the male hero's group opens
		assertFalse(((MainMenuStoreGroupItem) store.storeItem[0]).colapsed);
		tapRow(7); // its chest armor 3, 1500: too few gems
		assertNotNull(host.dialog());
		assertFalse(sc.isStoreItemUnlocked(9));
		assertEquals(1000, sc.gems_total);
		// Yes on that dialog opens the gem-pack widget; the tap at (0.2, 4.5) closes it again.
		host.answer(true);
		assertTrue(player.menu().mainMenuMoreGemsWidget.enabled);
		player.tapAt(0.2f, 4.5f); // close
		assertFalse(player.menu().mainMenuMoreGemsWidget.enabled);

		// the pet's row is below the tenth, out of view until dragged up
		assertTrue(store.storeItem[2].loc.y < 0);
		// Pixels: 500 up on the 800 high screen, 500 * 4.8 / 800 = 3.0 game units, enough to bring
		// the pet's row above 0.
		host.drag(240, 700, 240, 200);
		host.frames(1);
		assertTrue(store.storeItem[2].loc.y > 0 && store.storeItem[2].loc.y < 4.9f);

		player.tapAt(0.5f, 0.2f); // Back
		assertEquals(MainMenu.MainMenuState.MainMenuStateIdle, player.menu().state);
		// Back persists the state: the balance, and a stored value "2", delimiter, "true" that
		// marks the pet as unlocked.
		assertEquals(1000, prefs().getInt("gems_total", -1));
		assertTrue(prefs().getAll().containsValue("2" + SettingsController.ITEMS_DELIMINATER + "true"));
	}

	@Test
	public void heroOutfit() {
		// 5000 - 500 (helmet) - 300 (chest paint) = 4200.
		openStore(5000);
		tapRow(0); // the male hero's group
		tapRow(1); // its helmet 2, 500
		tapRow(4); // its chest paint, 300
		assertEquals(4200, sc.gems_total);
		player.tapAt(0.5f, 0.2f); // Back: the equip dialog
		assertNotNull(host.dialog());
		host.answer(true);
		host.frames(90);
		MainMenu menu = player.menu();
		assertEquals(MainMenu.MainMenuState.MainMenuStateHeroDressing, menu.state);
		assertEquals(1, sc.heroid);

		// For each part the first tap opens its selector, and taps 0.7 to its right step through
		// the parts.
		player.tapAt(1.9f, 3.6f); // head selector opens
		player.tapAt(2.6f, 3.6f);
		player.tapAt(2.6f, 3.6f);
		assertEquals(2, menu.hero.heroDescription.head);
		player.tapAt(1.9f, 2.6f); // chest
		player.tapAt(2.6f, 2.6f);
		assertEquals(1, menu.hero.heroDescription.chest);
		// Pixels across the open chest selector's picker; the red part must then differ from
		// 80/255, and the sum of the parts must be above 0.3.
		host.drag(300, 500, 140, 410); // a colour from the open chest selector's picker
		Vector3 colour = menu.hero.heroDescription.chestColor;
		assertNotEquals(80.0f / 255, colour.x, 1e-3);
		assertTrue(colour.x + colour.y + colour.z > 0.3f);
		player.tapAt(1.8f, 1.6f); // legs
		player.tapAt(2.5f, 1.6f);
		assertEquals(1, menu.hero.heroDescription.legs);
		player.tapAt(2.4f, 4.1f); // weapon
		player.tapAt(3.1f, 4.1f);
		assertEquals(1, menu.hero.heroDescription.weapon);

		// Expects an ACTION_SEND intent whose stream ends in /DCIM/jumppack.jpg, the folder
		// GameHost creates.
		player.tapAt(0.3f, 0.95f); // email the picture
		Intent send = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/DCIM/jumppack.jpg"));

		// Only the helmet was bought, so head stays 2 while chest, legs and weapon fall back to 0;
		// the bought chest paint keeps the picked colour, which is stored as "x,...".
		player.tapAt(0.5f, 0.2f); // Back: locked parts go back, the bought ones stay
		assertEquals(MainMenu.MainMenuState.MainMenuStateHeroSelection, menu.state);
		MHeroDescriptor hero = sc.getHero();
		assertEquals(2, hero.head);
		assertEquals(0, hero.chest);
		assertEquals(0, hero.legs);
		assertEquals(0, hero.weapon);
		assertEquals(2, prefs().getInt("HERO_0head", -1));
		assertEquals(0, prefs().getInt("HERO_0chest", -1));
		assertEquals(colour.x, hero.chestColor.x, 0);
		assertTrue(prefs().getString("HERO_0chestColor", "").startsWith(colour.x + ","));

		assertTrue(player.start().hero instanceof MHeroMan);
		assertEquals(2, player.game().hero.heroDescription.head);
	}

	@Test
	public void femaleHeroRowIsBought() {
		// 2000 is below the 3000 price, so the dialog shows; No leaves the balance as it was.
		// Later 4600 - 3000 = 1600, then - 500 - 600.
		openStore(2000);
		MainMenuStoreItem her = player.menu().mainMenuStore.storeItem[1];
		assertEquals(her.loc.y, her.buyLabel.loc.y, 0.2); // "Buy" on its row
		tapRow(1); // the female hero's group, 3000: too few gems
		assertNotNull(host.dialog());
		host.answer(false);
		assertFalse(sc.isStoreItemUnlocked(1));
		assertEquals(2000, sc.gems_total);

		sc.gems_total = 4600;
		tapRow(1);
		assertTrue(sc.isStoreItemUnlocked(1));
		assertEquals(1600, sc.gems_total);
		tapRow(1); // opens
		tapRow(2); // her helmet 2, 500
		assertTrue(sc.isStoreItemUnlocked(15));
		tapRow(6); // her chest armour 1, 600
		assertTrue(sc.isStoreItemUnlocked(19));
		player.tapAt(0.5f, 0.2f); // Back: the equip dialog
		assertTrue(host.answer(true));
		host.frames(90);
		assertEquals(MainMenu.MainMenuState.MainMenuStateHeroDressing, player.menu().state);
		assertEquals(2, sc.heroid);
		player.tapAt(1.9f, 2.6f); // chest
		player.tapAt(2.6f, 2.6f);
		player.tapAt(0.5f, 0.2f); // Back to hero selection
		assertEquals(1, sc.getHero().chest);
		player.tapAt(0.5f, 0.2f);
		player.tapAt(0.5f, 0.2f); // the main buttons
		// The store again; her group row opens, and row 5 is her chest paint. Buying it and
		// answering yes returns to dressing, where she wears armour.
		player.tapAt(2.2f, 1.3f); // Store, her row: her chest paint, 300
		tapRow(1);
		tapRow(5);
		player.tapAt(0.5f, 0.2f);
		assertTrue(host.answer(true));
		host.frames(90);
		assertNotNull(player.menu().hero.heroChest); // the armour she wears
		player.tapAt(0.5f, 0.2f);
		assertTrue(player.start().hero instanceof MHeroGirl);
	}

	/** The billing stand-in, recording the products it is asked for. */
	static class RecordingBilling extends BillingProcessor {
		final List<String> asked = new ArrayList<>();

		RecordingBilling(Context context, IBillingHandler handler) {
			// No licence key is given.
			super(context, null, handler);
		}

		@Override
		public boolean purchase(String productId) {
			asked.add(productId);
			return super.purchase(productId);
		}
	}

	/** Test-only: the store accepts the payment, as it would after the user's purchase flow. */
	static class PaidBilling extends RecordingBilling {
		PaidBilling(Context context, IBillingHandler handler) {
			super(context, handler);
		}

		@Override
		public boolean purchase(final String productId) {
			asked.add(productId);
			// The purchase is reported later, when the main looper idles (GameHost.frames idles
			// it), after purchase() has returned true.
			new Handler(Looper.getMainLooper()).post(() -> eventHandler.onProductPurchased(productId,
					new TransactionDetails(productId)));
			return true;
		}
	}

	<T extends BillingProcessor> T billing(Class<T> kind) throws ReflectiveOperationException {
		Field bp = JumppackActivity.class.getDeclaredField("bp");
		bp.setAccessible(true);
		Field handler = BillingProcessor.class.getDeclaredField("eventHandler");
		handler.setAccessible(true);
		T b = kind.getDeclaredConstructor(Context.class, BillingProcessor.IBillingHandler.class)
				.newInstance(host.activity, handler.get(bp.get(host.activity)));
		bp.set(host.activity, b);
		return b;
	}

	/**
	 * Pack i sits at y 4.27 - 0.68 * i, for example pack 2 at 2.91; only 15 frames follow the
	 * touch.
	 */
	void tapPack(int i) {
		player.touchAt(2.3f, 4.27f - 0.68f * i);
		host.frames(15);
	}

	@Test
	public void gemPacks() throws ReflectiveOperationException {
		// 100 gems; each of the six packs fails with the RecordingBilling processor, and the
		// balance stays 100.
		openStore(100);
		player.tapAt(0.7f, 4.55f); // the store's "Get more gems"
		assertTrue(player.menu().mainMenuMoreGemsWidget.enabled);
		RecordingBilling unpaid = billing(RecordingBilling.class);
		for (int i = 0; i < 6; i++) {
			tapPack(i);
			assertEquals(InAppItems.getItemId(i), unpaid.asked.get(i));
			assertEquals("InApp purchase failed", shadowOf(host.dialog()).getMessage().toString());
			host.answer(false);
			assertEquals(100, sc.gems_total);
		}

		PaidBilling paid = billing(PaidBilling.class);
		tapPack(2);
		assertEquals(InAppItems.getItemId(2), paid.asked.get(0));
		assertNull(host.dialog());
		// Together with the next assertion, pack 2 gives 6600 - 100 = 6500 gems.
		assertEquals(100 + InAppItems.getGemsFromId(InAppItems.getItemId(2)), sc.gems_total);
		assertEquals(6600, prefs().getInt("gems_total", -1));
	}

	/** Waits for the observer's background work and the alert it shows. */
	String alertAfter(Runnable response) throws InterruptedException {
		// Set first, so the test can see the observer clear it.
		host.activity.m_bRequestSent = true;
		response.run();
		// Up to 200 waits of 10 ms, about 2 s, each idling the main looper so the alert the
		// observer posts gets shown.
		for (int i = 0; i < 200 && host.dialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String message = shadowOf(host.dialog()).getMessage().toString();
		host.answer(false);
		return message;
	}

	@Test
	public void amazonPurchaseFailures() throws InterruptedException {
		// No menu is opened; 3 frames are enough to start the shared settings, whose balance stays
		// 0 through both failures.
		host.frames(3);
		sc = SettingsController.shared();
		final JumppackAmazonPurchaseObserver observer = new JumppackAmazonPurchaseObserver(host.activity);
		PurchasingManager.registerObserver(observer);
		assertEquals("InApp purchase failed", alertAfter(() -> PurchasingManager.initiatePurchaseRequest(InAppItems.getItemId(0))));
		assertFalse(host.activity.m_bRequestSent);
		assertEquals("InApp purchase failed", alertAfter(() -> observer.onPurchaseResponse(
				new PurchaseResponse("r2", PurchaseResponse.PurchaseRequestStatus.INVALID_SKU, null))));
		assertFalse(host.activity.m_bRequestSent);
		assertEquals(0, sc.gems_total);
	}
}
