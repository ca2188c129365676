/*
 * A store row that stands for a group: it builds its own sub-rows from the group's id list, and
 * once unlocked its button expands or collapses them. When expanded, render draws the children
 * below the header on a backdrop and grows height, so the parent list pushes later rows down.
 * Children send their purchases here, and a successful one runs equipAction, which reports a
 * character id to this row's own delegate.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuStoreGroupItem extends MainMenuStoreItem implements MainMenuStoreItem.MainMenuStoreItemDelegate {
	public final static int K_MAX_STORE_GROUP_ITEMS = 16;
	MainMenuStoreItem storeItem[];
	int n_items;
	int n_items_rendered;
	
	MLabel customizeLabel;
	FXWindowBackdrop backdrop;
	float backdrop_y;
	
	boolean colapsed;
	
	public static MainMenuStoreGroupItem initWithIcon(String itemIcon, String itemName, ArrayList<String> subItems) {
		return new MainMenuStoreGroupItem(itemIcon, itemName, subItems);
	}
	
	public MainMenuStoreGroupItem(String itemIcon, String itemName, ArrayList<String> subItems) {
		super(itemIcon, itemName);
		
		// Room for K_MAX_STORE_GROUP_ITEMS children. Ids without a store dictionary are skipped,
		// so n_items counts only the children actually built.
		storeItem = new MainMenuStoreItem[K_MAX_STORE_GROUP_ITEMS];
		
		customizeLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.st_customize),
				new CGSize(64, 16), MLabel.TextAlignment.center, "Arial-BoldMT", 10.0f, true);
		
		backdrop = FXWindowBackdrop.init();
		backdrop.setLoc(1.6f, 2.4f);
		backdrop.solid = true;
		
		colapsed = true;
		
		SettingsController sc = SettingsController.shared();
		Integer number;
		HashMap<String, String> dict;
		int j, i;
		
		j = 0;
		n_items = 0;
		for (i = 0; i < subItems.size(); i++) {
			number = Integer.parseInt(subItems.get(i));
			dict = sc.getStoreItem(number);
			if (dict == null) {
				continue;
			}

			storeItem[j] = MainMenuStoreItem.initWithIcon(dict.get("icon"), dict.get("description"));
			storeItem[j].setLoc(1.0f, 1.0f);
			storeItem[j].tag = number;
			storeItem[j].price = Integer.parseInt(dict.get("price"));
			storeItem[j].delegate = this;
			storeItem[j].setUnlocked(sc.isStoreItemUnlocked(number));
			storeItem[j].setDescription(dict.get("description"));
			
			j++;
		}
		
		n_items = j;
	}
	
	public void equipAction() {
		int characterId = 0;
		// Maps this group's own tag to a character id: 31 gives 1, 1 gives 2, and any other tag
		// gives 0.
		if (tag == 31)
			characterId = 1;
		else
		if (tag == 1)
			characterId = 2;
		
		delegate.equipItem(characterId);
	}
	
	@Override
	public boolean unlockStoreItem(int _tag) {
		SettingsController sc = SettingsController.shared();
		if (sc.unlockStoreItem(_tag)) {
			equipAction();
			return true;
		}
		
		return false;
	}
	
	
	
	@Override
	public void unlockAction() {
		// The group's button toggles expansion once unlocked. A locked group is bought like a plain row.
		if (unlocked == true) {
			if (colapsed) {
				colapsed = false;
				backdrop.setSize(0.5f, 0.5f);
			}
			else
				colapsed = true;
		}
		else
			super.unlockAction();
	}

	@Override
	public void render(float deltaFrame) {
		// height restarts at the header's 0.4 on each frame and then grows by each child's height.
		// MainMenuStore reads it when placing the next row.
		height = 0.4f;
		
		if (colapsed == false) {
			// The backdrop is centred on the mean y of the rows counted since the last reset and
			// is sized at about half a row per count. With the header at 3.6 and children at 3.2
			// and 2.8, the mean is 3.2, giving a y of 3.12 and a height of 0.765.
			backdrop.setLoc(1.6f, backdrop_y / (float) n_items_rendered - .08f);
			backdrop.setSize(2.0f, (float) n_items_rendered * 0.51f / 2.0f);
			backdrop.render(deltaFrame);
			backdrop_y = 0;
			n_items_rendered = 0;
			for (int i = 0; i < n_items; i++) {
				storeItem[i].setLoc(0.5f, loc.y - height);
				storeItem[i].render(deltaFrame);
				height += storeItem[i].height;
				// Children count toward the backdrop while 0 < y < 5.0, but the header counts only
				// while 0 < y < 4.9.
				if (storeItem[i].loc.y > 0 && storeItem[i].loc.y < 5.0) {
					n_items_rendered++;
					backdrop_y += storeItem[i].loc.y;
				}
			}
		}
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		if (loc.y > 0 && loc.y < 4.9) {
			n_items_rendered++;
			backdrop_y += loc.y;
			
			nameLabel.setLoc(loc.x - 0.4f, loc.y - 0.27f);
			nameLabel.render(deltaFrame);
			
			if (unlocked)
				gl.glColor4f(1, .8f, .3f, 1);
			else
				gl.glColor4f(1, 0.5f, 0.1f, 1);
			buyButton.setLoc(loc.x + 1.55f, loc.y + 0.06f);
			buyButton.render(deltaFrame);
			
			// An unlocked group shows the customize label in place of the buy label and price.
			if (unlocked) {
				customizeLabel.setLoc(buyButton.loc.x + 0.19f, buyButton.loc.y - 0.22f);
				customizeLabel.render(deltaFrame);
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
		
		for (int i = 0; i < n_items; i++) {
			storeItem[i].renderAlert();
		}
	}
	
	@Override
	public boolean touch(CGPoint point) {
		// A hit on the button is claimed whether or not the group is unlocked, so its press can
		// toggle expansion. Otherwise only an unlocked, expanded group passes the tap on to its
		// children.
		if (buyButton.inrect(point, 1)) {
			
		}
		else
		if (unlocked) {
			if (colapsed == false) {
				for (int i = 0; i < n_items; i++) {
					if (storeItem[i].touch(point))
						return true;
				}
			}
			return false;
		}
		else
			return false;

		
		return true;
	}
	
	@Override
	public void equipItem(int characterId) {
		delegate.equipItem(characterId);
	}

}
