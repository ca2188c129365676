/*
 * One purchasable store row: a name label, a tinted button, and either the price with a buy label
 * or an unlocked label. The owner places it with setLoc before render, and it draws only while 0 <
 * y < 4.9, while height stays 0.4 for the owner's stacking. A press on buyButton reaches
 * MButtonPerformed, which runs unlockAction. The row turns unlocked only when the delegate reports
 * that the purchase succeeded.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuStoreItem implements MButton.MButtonDelegate {
	MLabel nameLabel, buyLabel, unlockedLabel;
	MButton buyButton;
	CGPoint loc = new CGPoint(0, 0);
	MFont font, fontBebasneue;
	float height;
	
	public static final String LOGTAG = "MainMenuStoreItem";
	
	boolean unlocked;
	int tag;
	int price;
	
	public interface MainMenuStoreItemDelegate {
		public boolean unlockStoreItem(int tag);
		public void equipItem(int characterId);
	}
	public MainMenuStoreItemDelegate delegate;
	
	public static MainMenuStoreItem initWithIcon(String itemIcon, String itemName) {
		return new MainMenuStoreItem(itemIcon, itemName);
	}
	
	/**
	 * Only logs; it creates no button, fonts or labels.
	 */
	public MainMenuStoreItem() {
		Log.e("MainMenuStoreItem", "MainMenuStoreItem() called");
	}
	
	public void unlockAction() {
		// The delegate must be set, and tag is the store id that the owner assigned.
		if (delegate.unlockStoreItem(tag)) {
			unlocked = true;
		}
	}
	
	public void setDescription(String _description) {
	}
	
	public MainMenuStoreItem(String itemIcon, String itemName) {
		buyButton = MButton.initWithName("gui/button_grey");
		buyButton.setScl(GlobalController.SCALEX * .8f, GlobalController.SCALEY * .8f);
		buyButton.setTarget(this);
		
		font = MFont.initWithName_2("gui/font_regular");
		font.setScl(GlobalController.SCALEX * 0.54f, GlobalController.SCALEY * 0.54f);
		font.setSpace(-0.03f);
		
		fontBebasneue = MFont.initWithName_2("gui/font_bebasneue");
		fontBebasneue.setScl(GlobalController.SCALEX * 0.6f, GlobalController.SCALEY * 0.6f);
		fontBebasneue.setSpace(-0.035f);
		
		buyLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.st_buy),
				new CGSize(54, 16), MLabel.TextAlignment.center, "Arial-BoldMT", 11.0f, true);
		
		unlockedLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.st_unlocked),
				new CGSize(64, 16), MLabel.TextAlignment.center, "Arial-BoldMT", 11.0f, true);
		
		CGSize labelSize = new CGSize(128, 32);
		
		// Names longer than 20 characters get a wider 200-by-32 label instead of 128-by-32.
		if (itemName.length() > 20)
			labelSize = new CGSize(200, 32);
		
		nameLabel = MLabel.initWithString(itemName,
				labelSize, MLabel.TextAlignment.left, "Arial-BoldMT", 12.0f, true);
		
		height = 0.4f;
		
		unlocked = false;
	}
	
	public void setUnlocked(boolean _unlocked) {
		unlocked = _unlocked;
	}
	
	public void render(float deltaFrame) {
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		if (loc.y > 0 && loc.y < 4.9) {
			nameLabel.setLoc(loc.x - 0.4f, loc.y - 0.27f);
			nameLabel.render(deltaFrame);
			
			// The button is tinted green when unlocked and orange while still for sale.
			if (unlocked)
				gl.glColor4f(0.1f, 1, 0.3f, 1);
			else
				gl.glColor4f(1, 0.5f, 0.1f, 1);
			buyButton.setLoc(loc.x + 1.55f, loc.y + 0.06f);
			buyButton.render(deltaFrame);
			
			
			if (unlocked) {
                                // The colour is reset to white so the label does not take the
                                // button's tint.
                                gl.glColor4f(1, 1, 1, 1);
				unlockedLabel.setLoc(buyButton.loc.x + 0.19f, buyButton.loc.y - 0.22f);
				unlockedLabel.render(deltaFrame);
			}
			else {
				buyLabel.setLoc(buyButton.loc.x + 0.06f, buyButton.loc.y - 0.22f);
				buyLabel.render(deltaFrame);
				fontBebasneue.setLoc(buyButton.loc.x + 0.7f, buyButton.loc.y - 0.05f);
				gl.glColor4f(0.5f, 0.8f, 0.5f, 1);
				fontBebasneue.print(price + "", MFont.MFontAlign.MFontAlignRight);
				gl.glColor4f(1, 1, 1, 1);
			}
		}
	}
	
	public void setLoc(float x, float y) {
		loc.x = x;
		loc.y = y;
	}
	
	public void renderAlert() { }
	
	/**
	 * Unlocked rows never claim a tap. A locked row claims a tap on its button so the owner stops
	 * searching, while the purchase itself runs from MButtonPerformed.
	 */
	public boolean touch(CGPoint point) {
		if (unlocked == true)
			return false;
		
		if (buyButton.inrect(point, 1) == true) {
			return true;
		}
		
		return false;
  	}

	@Override
	public void MButtonPerformed(Object src) {
		if (src == buyButton) {
			unlockAction();
		}
	}
	

}
