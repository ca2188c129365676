/*
 * Keeps one shared record of game progress and settings, stores it in the "gamesettings"
 * SharedPreferences and looks up store items in an XML resource. shared() creates the instance and
 * seeds session defaults, and load() must run before save() or getHero(), because load() fills the
 * hero array. Unlocking an item takes its price from gems_total and changes memory only; save()
 * writes the whole state back.
 */
package com.norradex.pharaohjump.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.Vector3;

import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class SettingsController {

	public static final int OPTIMAL_FPS = 60;
	
	/**
	 * Milliseconds per frame at OPTIMAL_FPS: 1000 / 60 = 16.67.
	 */
	public static final float OPTIMAL_DELTA = 16.666666F;


	public static SettingsController csettings;
	
	public static final int K_MAX_MAINHEROES			= 2;
	public static final int K_MAX_LEVELS				= 2;
	
	/**
	 * The first call builds the instance and sets starting values; every later call returns that
	 * same object.
	 */
	public static SettingsController shared() {
		
		if (csettings==null)
		{
			csettings = new SettingsController();
			
			csettings.levelid = 1;

			csettings.heroid = 4;
			csettings.altitude = 0;
			csettings.gems = 0;
			csettings.fuel = 0;
			csettings.fps = 0;
				
			csettings.altitude_top = 0;
			csettings.gems_top = 0;
			csettings.gems_total = 0;
			csettings.musicEnabled = true;
															
			csettings.isLowGraphicsDetails = false;
			csettings.isHighGraphicsDetails = false;
			csettings.isHires = false;
		}
			
		return csettings;
	}
	
	//-----------------------------------------------------------------------------------------
	
	String platform() {
			return null;
	}
	
	/**
	 * The hero array starts as K_MAX_MAINHEROES null slots, which load() fills with loaded or
	 * default heroes.
	 */
	public SettingsController () {
		hero = new MHeroDescriptor[K_MAX_MAINHEROES];
		state = new MStateDescriptor();
		unlockSound = CSound.sharedSoundController().loadSoundWithName("unlock.mp3");
		items = new HashMap<Integer, Boolean>();
	}	
	
	//-----------------------------------------------------------------------------------------

	public static final String LOGTAG = "SettingsController";

	MHeroDescriptor hero[];
	
	MStateDescriptor state;
	
	int heroid;
	int levelid;
	
	int altitude;
	public int gems;
	float fuel;
	float fps;
	
	int altitude_top;
	int gems_top;
	int gems_total;
	
	boolean musicEnabled;
	
	boolean isLowGraphicsDetails;
	boolean isHighGraphicsDetails;
	
	boolean isHires;
	
	boolean isGameCenter;
	
	//-----------------------------------------------------------------------------------------
	// Store
	
	Sound unlockSound;
	
	HashMap<Integer, Boolean> 	items;
	
	/**
	 * The price is kept as text in the store XML and parsed here. With gems_total 50 and price 80
	 * the low-gems alert shows and nothing changes; with price 30 the balance drops to 20, the
	 * item is marked unlocked and the sound plays.
	 */
	public boolean unlockStoreItem(int itemid)
	{
		HashMap<String, String>	item = getStoreItem(itemid);
		int price = Integer.parseInt(item.get("price"));
		
		if (gems_total < price)
		{
			GlobalController.m_Instance.jumppackactivity.showLowGemsAlert();
			return false;			
		}
		
		gems_total -= Integer.parseInt(item.get("price"));
		items.put(itemid, true);
		unlockSound.playForce();
		return true;
	}
	
	// item -1 is always unlocked
	public boolean isStoreItemUnlocked(int itemid)
	{
		if (itemid == -1) return true;		
		// An id with no map entry counts as locked.
		return items.get(itemid) == null ? false : items.get(itemid);
	}
	
	/**
	 * Reads the store resource from the start on each call and returns the first dict whose "id"
	 * equals itemid, or null if none matches or parsing throws.
	 */
	HashMap<String, String> getStoreItem(int itemid)
	{
		XmlPullParser parser=
				GlobalController.m_Instance.jumppackactivity.getResources().getXml(R.xml.store);
		
		try
		{
			// Event 1 is XmlPullParser.END_DOCUMENT, so the scan stops at the end of the file.
			while (parser.next() != 1)
			{
				String name = parser.getName();
				
				if (name != null)
				if (name.equals("dict"))
				{
					HashMap<String, String> ret = parseDict(parser);
					Integer _id = Integer.valueOf(ret.get("id"));
					if (_id.equals(itemid))
					{
						return ret;
					}
				}
			}
		}
		
		catch (Exception e)
		{
			Log.e(LOGTAG, e.getMessage());
		}
		
		return null;
	}
	
	//-----------------------------------------------------------------------------------------
	public HashMap<String, String> parseDict(XmlPullParser parser)
	{
		HashMap<String, String> item = null;
		
		if (parser.getName().equals("dict")) {
			
			item = new HashMap<String, String>();
			
			try {
				
				String key = null;				
				
				while (parser.next() !=1)
				{
					String name = parser.getName();
					
					if (name==null) continue;
					if (name.equals("dict")) break;
					
					if (name.equals("key"))
					{
						// Moves onto the text node, reads it, then moves to the closing tag so the
						// next loop step starts on a fresh tag.
						parser.next();
						key = parser.getText();
						parser.next();	
					}
					
					else if (name.equals("string"))
					{
						parser.next();
						String string = parser.getText();
						item.put(key, string);
						parser.next();
					}
					
					else if (name.equals("integer"))
					{
						parser.next();
						String string = parser.getText();
						item.put(key, string);
						parser.next();
					}
				}
			}

			catch (Exception e)
			{
				Log.e(LOGTAG, e.getMessage());
			}
		}
		
		return item;
	}
	
	/**
	 * Writes the "music" flag straight to preferences; the musicEnabled field is not touched.
	 */
	public void setMusicState(Boolean state) {
		
		SharedPreferences sharedPrefer = GlobalController.m_Instance.jumppackactivity.getSharedPreferences("gamesettings", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPrefer.edit();
		
		editor.putBoolean("music", state);
		
		editor.commit();
	}
	
	public Boolean getMusicstate() {
		
		SharedPreferences sharedPrefer = GlobalController.m_Instance.jumppackactivity.getSharedPreferences("gamesettings", Context.MODE_PRIVATE);	

		// Defaults to true when no value was ever stored.
		return sharedPrefer.getBoolean("music", true);
	}
	
	//-----------------------------------------------------------------------------------------

	public static final String ITEMS_DELIMINATER	= "=====>";
	
	/**
	 * Writes the "saved" marker, high scores, gem balance, unlocked items, both heroes and the
	 * game state in one commit.
	 */
	public void save() {
		
		Log.v(LOGTAG, "[settings controller] saving...");
		
		Integer key;
		Boolean value;
		
		SharedPreferences sharedPrefer = GlobalController.m_Instance.jumppackactivity.getSharedPreferences("gamesettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefer.edit();
		
		editor.putBoolean("saved", true);
		
		editor.putInt("altitude_top", altitude_top);
		editor.putInt("gems_top", gems_top);
		editor.putInt("gems_total", gems_total);
		
		int itemscount = 0;
		
		Iterator<Integer> iter = items.keySet().iterator();
		
		while (iter.hasNext())
		{
			key = iter.next();
			value = items.get(key);
			// Each item is stored as "id=====>flag" under a numbered key, e.g. {31: true} becomes
			// "items_0" = "31=====>true"; order follows HashMap iteration.
			editor.putString("items_"+itemscount, key+ITEMS_DELIMINATER+value);
			itemscount++;
		}
		
		// load() reads exactly this many items_ keys, so entries left over from a longer earlier
		// list are ignored.
		editor.putInt("itemscount", itemscount);				
				
		for (int i = 0; i< K_MAX_MAINHEROES; i++)			
			hero[i].save("HERO_"+i, editor);		

		if (state != null)
			state.save(editor);
		
		editor.commit();

		Log.v(LOGTAG, "[settings controller] saved...");
	}
	
	//-----------------------------------------------------------------------------------------
	
	public void load() {
		
		Log.v(LOGTAG, "[settings controller] loading...");
		
		SharedPreferences sharedPrefer = GlobalController.m_Instance.jumppackactivity.getSharedPreferences("gamesettings", Context.MODE_PRIVATE);
		
		//Retrieve saved data
		
		boolean saved = sharedPrefer.getBoolean("saved", false);
				
		// Without the "saved" marker nothing was ever stored, so default heroes and a fresh state
		// are built instead.
		if (saved)
		{				
			altitude_top = sharedPrefer.getInt("altitude_top", 0);
			gems_top = sharedPrefer.getInt("gems_top", 0);
			gems_total = sharedPrefer.getInt("gems_total", 0);
					
			items.clear();
			
			int itemscount = sharedPrefer.getInt("itemscount", 0);
									
			for (int i = 0; i < itemscount; i++) {
				
				String value_itself = sharedPrefer.getString("items_"+i, "");
								
				// The delimiter is used as a regex; its characters have no special meaning, so the
				// split gives id and flag.
				String[] split = value_itself.split(ITEMS_DELIMINATER);
				
				items.put(Integer.parseInt(split[0]), Boolean.parseBoolean(split[1]));
			}
			
			for (int i = 0; i< K_MAX_MAINHEROES; i++)		
				hero[i] = MHeroDescriptor.load("HERO_"+i, sharedPrefer);
	
			if (state != null)
				state.load(sharedPrefer);
		}
		
		else
		{	
			for (int i = 0; i< K_MAX_MAINHEROES; i++)
			{
				hero[i] = MHeroDescriptor.init();
				
				hero[i].head = 1;
				
				Vector3 cc = new Vector3();
				
				// Colour channels are divided by 255 into the 0..1 range, e.g. 80 / 255 ≈ 0.314.
				cc.x = 80.0f/255;
				cc.y = 106.0f/255; 
				cc.z = 65.0f/255;
				
				hero[i].setChestColor(cc);

				cc.x = 55.0f/255;
				cc.y = 62.0f/255; 
				cc.z = 51.0f/255;
				
				hero[i].setLegsColor(cc);			
			}			
			
			state = MStateDescriptor.init();
		}
		
		// item 31 is always unlocked
		items.put(31, true);
		
		Log.v(LOGTAG, "[settings controller] loaded...");
	}

	//-----------------------------------------------------------------------------------------
	
	public void updateHiScores() {
		
		// Raises the stored bests to the current run's values when those are higher.
		if (gems_top<gems) gems_top = gems;
		if (altitude_top<altitude) altitude_top = altitude;
	}
	
	//-----------------------------------------------------------------------------------------

	public MHeroDescriptor getHero() { 
		// heroid is 1-based: 1 maps to hero[0]; values above K_MAX_MAINHEROES give null.
		if (heroid > K_MAX_MAINHEROES) return null;
		
		return hero[heroid-1]; 
	}
      
  public boolean isGameCenterAvailable()
  {
    return false;
  }

  public void reportScore(long score, String category) {
  }

  
  public void reportAchievementIdentifier(String identifier, float percent)
  {
  }
}
