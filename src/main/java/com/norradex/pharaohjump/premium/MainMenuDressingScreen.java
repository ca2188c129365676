/*
 * Dressing screen of the main menu: four body-part selectors (head, chest, legs, weapon), each
 * paired with an unlock widget, plus more-gems, hide and email buttons. Selector steps come in
 * through selectBodyPart. It wraps the part's index, tells the delegate, then checks the store to
 * show or hide that part's unlock widget and to allow colouring. Rendering and touch handling skip
 * null selector slots, because the arrays have room for five parts but only four are filled.
 * emailAction only raises a flag, and the next enabled render sends the picture.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector3;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuDressingScreen implements MButton.MButtonDelegate, MainMenuDressingSelector.MainMenuDressingSelectorDelegate, MainMenuUnlockWidget.MainMenuUnlockWidgetDeleagte {

	/**
	 * Sizes the selector and unlock widget arrays. Index 4 stays null, and unlock widget i is only
	 * used after selector i is checked for null.
	 */
	public static final int K_NUM_OF_BODYPARTS = 5;

	/**
	 * Heads cycle through 1..4, chest and legs through 0..3 and the weapon through 0..2; each
	 * maximum is itself a valid index.
	 */
	public static final int K_MAX_HEADS = 4;
	public static final int K_MAX_CHEST = 3;
	public static final int K_MAX_LEGS = 3;
	public static final int K_MAX_WEAPON = 2;

    public boolean enabled;

	int c_heads;
	int c_chest;
	int c_legs;
    int c_weapon;

	boolean isHiddenControls;
    /**
     * Set by the email button and consumed by the next render while enabled.
     */
    boolean isPreparingForScreengrab;

	MainMenuDressingSelector selector[] = new MainMenuDressingSelector[K_NUM_OF_BODYPARTS];
	MainMenuUnlockWidget unlockWidget[] = new MainMenuUnlockWidget[K_NUM_OF_BODYPARTS];
	/**
	 * Receives more-gems requests and every part or colour selection; it is called without a null
	 * check.
	 */
	MainMenuDressingScreenDeleagte delegate;
    MainMenuMoreGemsButton moreGemsButton;
	MButton hideButton;
	MLabel hideLabel;
	MButton emailButton;


	public interface MainMenuDressingScreenDeleagte {
		void MainMenuDressingMoreGems();
		void MainMenuDressingScreenSelect(MHeroDescriptor.DressingBodypart bodypart, Vector3 color);
		void MainMenuDressingScreenSelect(MHeroDescriptor.DressingBodypart bodypart, int side);
	}

	public MainMenuDressingScreen(MainMenuDressingScreenDeleagte del)
	{
		delegate = del;
		SettingsController sc = SettingsController.shared();
		// Only head, legs and chest are restored from the saved hero, so c_weapon starts at 0.
		MHeroDescriptor heroDescription = sc.getHero();

		moreGemsButton = MainMenuMoreGemsButton.init();
		moreGemsButton.setTarget(this);
		moreGemsButton.setLoc(-0.05f, 4.75f);

		hideButton = MButton.initWithString(null);
		hideButton.setLoc(0.05f, 0.7f);
		hideButton.setScl(GlobalController.SCALEX *0.4f, GlobalController.SCALEY *0.4f);
        hideButton.font.setScl(GlobalController.SCALEX *0.6f, GlobalController.SCALEY *0.6f);
		hideButton.setTarget(this);

		hideLabel = MLabel.initWithString(
				GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_hide),
				new CGSize(64, 32), MLabel.TextAlignment.center,
				"Futura-CondensedExtraBold",
				15.f);
		hideLabel.setLoc(0.23f, 0.4f);

		emailButton = MButton.initWithName("gui/button_email");
		emailButton.setLoc(0.04f, 1.15f);
		emailButton.setScl(GlobalController.SCALEX *0.8f, GlobalController.SCALEY *0.8f);
		emailButton.setTarget(this);

		selector[0] = MainMenuDressingSelector.init();
		selector[0].setLoc(1.8f, 4.1f);
		selector[0].delegate = this;
		selector[0].bodyPart = MHeroDescriptor.DressingBodypart.DressingBodypartHead;
		
		selector[1] = MainMenuDressingSelector.init();
		selector[1].setLoc(1.8f, 3.1f);
		selector[1].delegate = this;
		selector[1].bodyPart = MHeroDescriptor.DressingBodypart.DressingBodypartChest;
		// Chest and legs start as colourable; setEnabled and selectBodyPart later set this from
		// the store.
		selector[1].isColored = true;
		
		selector[2] = MainMenuDressingSelector.init();
		selector[2].setLoc(1.7f, 2.1f);
		selector[2].delegate = this;
		selector[2].bodyPart = MHeroDescriptor.DressingBodypart.DressingBodypartLegs;
		selector[2].isColored = true;
		
		selector[3] = MainMenuDressingSelector.init();
		selector[3].setLoc(2.3f, 4.6f);
		selector[3].bodyPart = MHeroDescriptor.DressingBodypart.DressingBodypartWeapon;
		selector[3].delegate = this;
		
		// Unlock widgets start hidden; selectBodyPart shows one when the chosen item is still
		// locked.
		unlockWidget[0] = MainMenuUnlockWidget.initWithIcon(null);
		unlockWidget[0].setLoc(1.05f, 4.35f);
		unlockWidget[0].shadeBackground = true;
		unlockWidget[0].delegate = this;
		unlockWidget[0].enabled = false;


		unlockWidget[1] = MainMenuUnlockWidget.initWithIcon(null);
		unlockWidget[1].setLoc(1.05f, 3.35f);
		unlockWidget[1].shadeBackground = true;
		unlockWidget[1].delegate = this;
		unlockWidget[1].enabled = false;


		unlockWidget[2] = MainMenuUnlockWidget.initWithIcon(null);
		unlockWidget[2].setLoc(0.95f, 2.35f);
		unlockWidget[2].shadeBackground = true;
		unlockWidget[2].delegate = this;
		unlockWidget[2].enabled = false;

		unlockWidget[3] = MainMenuUnlockWidget.initWithIcon(null);
		unlockWidget[3].setLoc(1.55f, 4.8f);
		unlockWidget[3].shadeBackground = true;
		unlockWidget[3].delegate = this;
		unlockWidget[3].enabled = false;

		// Without a saved hero, c_heads stays 0 until the first head step moves it into 1..4 (0+1
		// gives 1, and 0-1 wraps to 4).
		if (heroDescription != null) {
			this.c_heads = heroDescription.head;
			this.c_legs = heroDescription.legs;
			this.c_chest = heroDescription.chest;
		}

		// Side 0 keeps the index and only refreshes the delegate, the colouring flag and the
		// unlock widget for chest and legs; head and weapon are not refreshed here.
		selectBodyPart(MHeroDescriptor.DressingBodypart.DressingBodypartChest, 0);
		selectBodyPart(MHeroDescriptor.DressingBodypart.DressingBodypartLegs, 0);

		isHiddenControls = false;
	}

    public void setEnabled(boolean _enabled)
    {
        enabled = _enabled;

		SettingsController sc = SettingsController.shared();

		MHeroDescriptor.HeroType hType;
		// heroid 1 means male and anything else female. The same mapping is repeated in
		// unlockWidget and selectBodyPart.
		if (sc.heroid == 1)
			hType = MHeroDescriptor.HeroType.HeroTypeMale;
		else
			hType = MHeroDescriptor.HeroType.HeroTypeFemale;

		// Item 0 of chest and of legs works as the colour unlock: once it is owned, its widget is
		// hidden and colouring is allowed. This only switches on; a locked item leaves the flags
		// as they are.
		int storeItemId = MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartChest, 0, hType);
		if (sc.isStoreItemUnlocked(storeItemId)) {
			unlockWidget[1].enabled = false;
			selector[1].isColored = true;
		} 
		
		storeItemId = MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartLegs, 0, hType);
		if (sc.isStoreItemUnlocked(storeItemId)) {
			unlockWidget[2].enabled = false;
			selector[2].isColored = true;
		}
		
		// Leaving the screen restores hidden controls for the next visit.
		if (!enabled)
			isHiddenControls = false;
    }

    public void moreGemsAction()
    {
		delegate.MainMenuDressingMoreGems();
    }

    public void hideAction()
    {
        if (isHiddenControls)
            isHiddenControls = false;
        else
            isHiddenControls = true;
    }

    public void emailAction()
    {
        // Only raises the flag; render sends the picture on the next frame and skips the hide
        // button and label in that frame.
        isPreparingForScreengrab = true;
    }

    /**
     * Called back by an unlock widget with its store id as tag. A successful unlock hides the
     * widget of every open selector, not only the one tapped.
     */
    public void unlockWidget(int tag) {
		SettingsController sc = SettingsController.shared();
		
		MHeroDescriptor.HeroType hType;
		if (sc.heroid == 1)
			hType = MHeroDescriptor.HeroType.HeroTypeMale;
		else
			hType = MHeroDescriptor.HeroType.HeroTypeFemale;
		
		if (sc.unlockStoreItem(tag)) {
			for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
				if (selector[i] != null && selector[i].isOpen)
					unlockWidget[i].enabled = false;
			}
		}
		
		// Unlocking item 0 of chest or legs re-selects that part with side 0, so its colouring
		// flag updates at once.
		if (tag == MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartChest, 0, hType))
			selectBodyPart(MHeroDescriptor.DressingBodypart.DressingBodypartChest, 0);
		if (tag == MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartLegs, 0, hType))
			selectBodyPart(MHeroDescriptor.DressingBodypart.DressingBodypartLegs, 0);
	}
	

	public void closeAllSelectors() {
		for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
			if (selector[i] != null)
				selector[i].isOpen = false;
		}
	}


	public void selectBodyPart(MHeroDescriptor.DressingBodypart bodypart, Vector3 color)
	{
		// Colour choices go straight to the delegate with no store check.
		delegate.MainMenuDressingScreenSelect(bodypart, color);
	}

	public void selectBodyPart(MHeroDescriptor.DressingBodypart bodypart, int side)
	{
		SettingsController sc = SettingsController.shared();
		
		MHeroDescriptor.HeroType hType;
		if (sc.heroid == 1)
			hType = MHeroDescriptor.HeroType.HeroTypeMale;
		else
			hType = MHeroDescriptor.HeroType.HeroTypeFemale;
		

		// At 4 with side +1, 5 wraps to 1; at 1 with side -1, 0 wraps to 4. The delegate is told
		// the new index before the store check.
		if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartHead) {
			this.c_heads += side;
			if (c_heads > K_MAX_HEADS) this.c_heads = 1;
			if (this.c_heads < 1) this.c_heads = K_MAX_HEADS;
			delegate.MainMenuDressingScreenSelect(bodypart, this.c_heads);
			
			//----check store
			int storeItemId = MHeroDescriptor.getStoreIdFor(bodypart, this.c_heads, hType);
			if (!sc.isStoreItemUnlocked(storeItemId)) {
				// The store entry must hold an integer price, or Integer.parseInt throws.
				// Description and icon fill the widget, and tag keeps the id for the unlockWidget
				// callback.
				HashMap<String, String> dict = sc.getStoreItem(storeItemId);
				unlockWidget[0].enabled = true;
				unlockWidget[0].price = Integer.parseInt(dict.get("price"));
				unlockWidget[0].tag = storeItemId;
				unlockWidget[0].setDescription(dict.get("description"));
				unlockWidget[0].setIcon(dict.get("icon"));
			} else {
				unlockWidget[0].enabled = false;
			}
			//----
		}
		
		if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartChest) {
			c_chest += side;
			// Chest wraps within 0..3: 3+1 gives 0 and 0-1 gives 3.
			if (c_chest > K_MAX_CHEST) this.c_chest = 0;
			if (c_chest < 0) this.c_chest = K_MAX_CHEST;
			delegate.MainMenuDressingScreenSelect(bodypart, this.c_chest);
			
			//----check store
			int storeItemId = MHeroDescriptor.getStoreIdFor(bodypart, 0, hType);
			if (!sc.isStoreItemUnlocked(storeItemId)) {
				selector[1].isColored = false;
			} else {
				selector[1].isColored = true;
			}
			selector[1].isEnabled = true;
			
			
			storeItemId = MHeroDescriptor.getStoreIdFor(bodypart, c_chest, hType);
			if (!sc.isStoreItemUnlocked(storeItemId)) {
				HashMap<String, String> dict = sc.getStoreItem(storeItemId);
				unlockWidget[1].enabled = true;
				unlockWidget[1].price = Integer.parseInt(dict.get("price"));
				unlockWidget[1].tag = storeItemId;
				unlockWidget[1].setDescription(dict.get("description"));
				unlockWidget[1].setIcon(dict.get("icon"));
			} else {
				unlockWidget[1].enabled = false;
			}
			//----
		}

		if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartLegs) {
			c_legs += side;
			if (c_legs > K_MAX_LEGS) this.c_legs = 0;
			if (c_legs < 0) this.c_legs = K_MAX_LEGS;
			delegate.MainMenuDressingScreenSelect(bodypart, this.c_legs);
			
			//----check store
			int storeItemId = MHeroDescriptor.getStoreIdFor(bodypart, 0, hType);
			if (!sc.isStoreItemUnlocked(storeItemId)) {
				selector[2].isColored = false;
			} else {
				selector[2].isColored = true;
			}
			selector[2].isEnabled = true;
			
			
			storeItemId = MHeroDescriptor.getStoreIdFor(bodypart, c_legs, hType);
			if (!sc.isStoreItemUnlocked(storeItemId)) {
				HashMap<String, String> dict = sc.getStoreItem(storeItemId);
				unlockWidget[2].enabled = true;
				unlockWidget[2].price = Integer.parseInt(dict.get("price"));
				unlockWidget[2].tag = storeItemId;
				unlockWidget[2].setDescription(dict.get("description"));
				unlockWidget[2].setIcon(dict.get("icon"));
			} else {
				unlockWidget[2].enabled = false;
			}
			//----
		}
		
		// The weapon has no colour flag; only its unlock widget follows the current index in 0..2.
		if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartWeapon) {
			c_weapon += side;
			if (c_weapon > K_MAX_WEAPON) this.c_weapon = 0;
			if (c_weapon < 0) this.c_weapon = K_MAX_WEAPON;
			delegate.MainMenuDressingScreenSelect(bodypart, this.c_weapon);
			
			//----check store
			int storeItemId = MHeroDescriptor.getStoreIdFor(bodypart, c_weapon, hType);
			if (!sc.isStoreItemUnlocked(storeItemId)) {
				HashMap<String, String> dict = sc.getStoreItem(storeItemId);
				unlockWidget[3].enabled = true;
				unlockWidget[3].price = Integer.parseInt(dict.get("price"));
				unlockWidget[3].tag = storeItemId;
				unlockWidget[3].setDescription(dict.get("description"));
				unlockWidget[3].setIcon(dict.get("icon"));
			} else {
				unlockWidget[3].enabled = false;
			}
			//----
		}
	}

	public void render(float deltaFrame)
	{
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		// Nothing draws while disabled, so a pending screengrab waits until the screen is enabled
		// again.
		if (enabled) {
			if (!isPreparingForScreengrab) {
				hideButton.render(deltaFrame);
				hideLabel.render(deltaFrame);
			} else {
				// The flag is cleared before the check below, so in this frame the remaining
				// controls still draw unless hidden.
				isPreparingForScreengrab = false;
				GlobalController.m_Instance.jumppackactivity.emailHeroPicture();
			}

			if (!isHiddenControls && !isPreparingForScreengrab) {
				moreGemsButton.render(deltaFrame);

				gl.glColor4f(0.5f, 0.8f, 0.5f, 1);
				// Sets white as the current colour before the selectors draw, replacing the call
				// above.
				gl.glColor4f(1, 1, 1, 1);
				for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
					if (selector[i] != null)
						selector[i].render(deltaFrame);
				}

				// Unlock widgets draw after all selectors, and only for open selectors, so they
				// appear on top.
				for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
					if (selector[i] != null && selector[i].isOpen)
						unlockWidget[i].render(deltaFrame);
				}
				emailButton.render(deltaFrame);
			}
		}
	}

	/**
	 * Every non-null selector receives the start point; there is no early exit.
	 */
	public void touchStart(CGPoint point)
	{   for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
		if (selector[i] != null)
			selector[i].touchStart(point);
	}
	}

	public boolean touch(CGPoint point)
	{
		boolean isTouched = false;

		// The hide button claims the touch even while controls are hidden. This test only reports
		// the hit; the toggle itself is done by hideAction through MButtonPerformed.
		if (hideButton.inrect(point, 1)) {
				isTouched = true;
				return isTouched;
		}

		// While controls are hidden, every touch except the hide button is ignored.
		if (!isHiddenControls) {

			if (moreGemsButton.touch(point) || emailButton.inrect(point, 1)) {
				isTouched = true;
				return isTouched;
			}


			for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
				// Within a part, the open selector's unlock widget is tested before the selector,
				// and the first hit ends the search.
				if (selector[i] != null && selector[i].isOpen) {
					if (unlockWidget[i].touch(point)) {
						isTouched = true;
						return isTouched;
					}
				}
				if (selector[i] != null) {
					if (selector[i].touch(point)) {
						isTouched = true;
						return isTouched;
					}
				}
			}
		}

		return isTouched;
	}

	public void touchMove(CGPoint delta)
	{
		for (int i=0; i<K_NUM_OF_BODYPARTS; i++) {
			// Drags only reach selectors that are open and colourable, such as chest or legs once
			// their item 0 is owned.
			if (selector[i] != null && selector[i].isOpen && selector[i].isColored)
				selector[i].touchMove(delta);
		}
	}

	public static MainMenuDressingScreen init(MainMenuDressingScreenDeleagte delegate) {
		return new MainMenuDressingScreen(delegate);
	}

	@Override
	public void MButtonPerformed(Object src) {

        // Sources are matched by identity; the more-gems widget is compared through its inner
        // button.
        if (src == moreGemsButton.button)
            moreGemsAction();
        else if (src == hideButton)
            hideAction();
        else if (src == emailButton)
            emailAction();

	}
}
