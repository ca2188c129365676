/*
 * Builds the main menu's scrollable store list from the store_order XML resource and the item
 * dictionaries held by SettingsController, then draws it and routes taps to it. show() parses the
 * resource, makes one row per known id, using a group row when the id is a group key, and marks
 * the panel visible, while hide() only sets isHidden. render stacks the rows using the scroll
 * offset that touchMove adjusts, and touch tries the gems button first and then each row. Rows
 * report purchases and equips back through the item delegate methods, and gem requests go to this
 * class's own delegate.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import org.xmlpull.v1.XmlPullParser;

public class MainMenuStore implements MButton.MButtonDelegate, MainMenuStoreItem.MainMenuStoreItemDelegate {

	public final static int K_MAX_STORE_ITEMS = 33;
	
	/**
	 * Rows built by show(). Only the first n_items slots are valid, and the array limits the list
	 * to K_MAX_STORE_ITEMS known ids.
	 */
	MainMenuStoreItem storeItem[] = new MainMenuStoreItem[K_MAX_STORE_ITEMS];
	int n_items;
	
	SettingsController sc;
	
	MainMenuMoreGemsButton mainMenuMoreGemsButton;
	
	boolean isHidden;
	
	/**
	 * One flag per character id. equipItem sets them, checkForNewItems reads them and every show()
	 * clears them.
	 */
	boolean isNewItems[] = new boolean[2];
	
	MSpriteAnimated bg, frame, flare, scrollArrow;
	float c_animation, c_flare, c_hiding;
	
	MFont font, fontRegular;
	
	public interface MainMenuStoreDelegate {
		public void MainMenuStoreEquipItem(int characterId);
		public void MainMenuStoreMoreGems();
	}
	MainMenuStoreDelegate delegate;
	
	public static MainMenuStore init() {
		return new MainMenuStore();
	}
	
	public MainMenuStore() {
		sc = SettingsController.shared();
		
		mainMenuMoreGemsButton = MainMenuMoreGemsButton.init();
		mainMenuMoreGemsButton.setTarget(this);

		
		bg = MSpriteAnimated.initWithName("gui/bg_alert");
		bg.setScl(0.0275f, 0.05f);
		bg.setLoc(-0.5f,  4.6f);
		
		font = MFont.initWithName_2("gui/font_bebasneue");
		font.setSpace(-0.006f);
		
		fontRegular = MFont.initWithName_2("gui/font_regular");
		fontRegular.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		fontRegular.setSpace(-0.006f);
		
		isHidden = true;
		n_items = 0;
	}
	
	/**
	 * Slot 0 wins when both flags are set.
	 */
	public int checkForNewItems() {
		if (isNewItems[0] == true)
			return 1;
		else if (isNewItems[1] == true)
			return 2;
		
		return 0;
	}
	
	@Override
	public void equipItem(int characterId) {
		// Expects characterId 1 or 2, which maps to slot 0 or 1.
		isNewItems[characterId - 1] = true;
	}
	
	@Override
	public boolean unlockStoreItem(int tag) {
		return sc.unlockStoreItem(tag);
	}
	
	/**
	 * This calls delegate directly, as MButtonPerformed does, so delegate must be set before
	 * either runs.
	 */
	public void moreGemsAction() {
		delegate.MainMenuStoreMoreGems();
	}
	
	public void render(float deltaFrame) {
		if (isHidden)
			return;

		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.8f);
		
		// The frame bars drawn below share bg and change its scale and location, so the panel
		// geometry is restored on every frame.
		bg.setScl(0.0275f, 0.05f);
		bg.setLoc(-0.5f,  4.6f);
		bg.render(deltaFrame);
		
		gl.glColor4f(1, 1, 1, 1);
		float h = 0;
		
		int i;
		
		// Rows stack downward from y 4.0 plus the scroll offset, each moved down by the heights of
		// the rows above it. Three rows of height 0.4 with offset 0 land at 4.0, 3.6 and 3.2.
		for (i = 0; i < n_items; i++) {
			storeItem[i].setLoc(0.5f, 4.0f - h + offset);
			storeItem[i].render(deltaFrame);
			h += storeItem[i].height;
		}
		
		// Alerts are drawn in a separate pass so they sit over every row rather than under later
		// ones.
		for (i = 0; i < n_items; i++) {
			storeItem[i].renderAlert();
		}
		
		// draw frame
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.8f);
		
		// The two bars are drawn after the rows, so they cover rows that have scrolled past the
		// top or bottom of the list.
		bg.setScl(0.03f, 0.02f);
		bg.setLoc(-0.7f,  0.6f);
		bg.render(deltaFrame);		// lower
		bg.setLoc(-0.7f, 6.0f);
		bg.render(deltaFrame);		// upper
                
		gl.glColor4f(1, 1, 1, 1);
                
                mainMenuMoreGemsButton.render(deltaFrame);
	}
	
	/**
	 * Expects the parser to be on the opening order tag and returns null otherwise. getName is
	 * non-null on both start and end tags, so the loop stops at the closing order tag. For each
	 * integer tag, the first next() moves to its text and the second steps onto its end tag, so
	 * that tag is not read again.
	 */
	public ArrayList<Integer> parseOrder(XmlPullParser parser) throws Exception {
		ArrayList<Integer> item = new ArrayList<Integer>();
		
		if (!parser.getName().equals("order"))
			return null;
		
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			if (name == null)
				continue;
			
			if (name.equals("order")) {
				break;
			}
			
			if (name.equals("integer")) {
				parser.next();
				Integer key = Integer.parseInt(parser.getText());
				parser.next();
				item.add(key);
			}
		}
		
		return item;
	}
	
	/**
	 * Walks the tags like parseOrder and stops at the closing groups tag. Each key tag stores a
	 * fresh empty list under its number, which replaces the list of a repeated key. Each following
	 * string or integer value is appended as text to the list of the most recent key.
	 */
	public HashMap<Integer, ArrayList<String>> parseGroup(XmlPullParser parser) throws Exception {
		HashMap<Integer, ArrayList<String>> item = new HashMap<Integer, ArrayList<String>>();
		
		if (!parser.getName().equals("groups"))
			return null;
		
		String value;
		Integer key = null;
		ArrayList<String> arrayList;
		
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			if (name == null)
				continue;

			
			if (name.equals("groups")) {
				break;
			}
			
			if (name.equals("key")) {
				parser.next();
				key = Integer.parseInt(parser.getText());
				parser.next();
				arrayList = new ArrayList<String>();
				item.put(key, arrayList);
			}
			
			if (name.equals("string")) {
				parser.next();
				value = parser.getText();
				arrayList = item.get(key);
				arrayList.add(value);
				
				parser.next();
			}
			else
			if (name.equals("integer")) {
				parser.next();
				value = parser.getText();
				arrayList = item.get(key);
				arrayList.add(value);
				
				parser.next();
			}
		}
		
		
		return item;
	}

	
	public void show() {
		int i, j;
		XmlPullParser parser = null;
		ArrayList<Integer> order = null;
		HashMap<Integer, ArrayList<String>> groups = null;
		
		// The resource is parsed again on every call. A parse error logs and returns before the
		// rows or isHidden change.
		parser = GlobalController.m_Instance.jumppackactivity.getResources().getXml(R.xml.store_order);
		
		try {
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (name == null) {
					continue;
				}
				
				if (name.equals("groups")) {
					groups = parseGroup(parser);
				}
				
				if (name.equals("order")) {
					order = parseOrder(parser);
				}
			}
		} catch (Exception e) {
			Log.e("xmlpull", e.getMessage());
			return;
		}

		isNewItems[0] = isNewItems[1] = false;
		
		// Rows are rebuilt only when the panel opens from hidden. Ids with no dictionary are
		// skipped, so j counts only the rows actually built.
		if (isHidden) {
			j = 0;
			for (i = 0; i < order.size(); i++) {
				Integer number = order.get(i);
				HashMap<String, String> dict = sc.getStoreItem(number);
				if (dict == null) {
					continue;
				}

				Log.v("MainMenuStore", dict.toString());


				// A row whose id is a group key lists that group's sub-items.
				if (groups != null && groups.containsKey(number))
					storeItem[j] = MainMenuStoreGroupItem.initWithIcon(dict.get("icon"), dict.get("description"), groups.get(number));
				else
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
		
		j = 0;

		isHidden = false;
		// refresh the unlock state of the items built above
		for (i = 0; i < order.size(); i++) {
			Integer number = order.get(i);
			HashMap<String, String> dict = sc.getStoreItem(number);
			if (dict != null) {
				storeItem[j].setUnlocked(sc.isStoreItemUnlocked(number));
				j++;
			}
		}
	}
	
	public void hide() {
		
		isHidden = true;
	}
	
	boolean isTouchMove;
	
	float offset;
	
	/**
	 * Offset moves by one hundredth of delta.y in the opposite direction and is clamped to the
	 * range 0 to 8.78. A delta.y of -50 adds 0.5.
	 */
	public void touchMove(CGPoint delta) {
		isTouchMove = true;
		offset -= delta.y * .01f;
		if (offset > 8.78)
			offset = 8.78f;
		if (offset < 0)
			offset = 0;
	}

	public void touch(CGPoint point) {
		// A drag sets isTouchMove, so the first tap after it is swallowed instead of pressing
		// something.
		if (isTouchMove) {
			isTouchMove = false;
			return;
		}
				
		if (mainMenuMoreGemsButton.touch(point) == true)
			return;
		
		// The first row that reports a hit stops the search.
		for (int i = 0; i < n_items; i++) {
			if (storeItem[i].touch(point))
				break;
		}
        
	}
	
	@Override
	public void MButtonPerformed(Object src) {
		if (src == mainMenuMoreGemsButton.button) {
			delegate.MainMenuStoreMoreGems();
		}
	}

}
