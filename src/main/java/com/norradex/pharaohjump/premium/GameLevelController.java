/*
 * Loads one set of difficulty tuning values from a bundled property-list asset and ramps them up
 * as the player climbs. The constructor parses the asset once. It copies each hazard group's
 * enable height, step, minimum and maximum into fields, and starts every current value at its
 * minimum. updatePlatformFor then raises each current value by its step once the given height
 * reaches that group's enable height. reset puts all current values back to where the constructor
 * left them. Callers reach the single instance through shared(), which builds it, and so reads the
 * asset, on first use.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.Real;

import java.io.InputStream;

public class GameLevelController {

	public static final String LOGTAG = "GameLevelController";
	/**
	 * Stays null until shared() is first called; later calls return the same object, so the asset
	 * is parsed once unless the constructor is also called directly.
	 */
	public static GameLevelController gameLevelController = null;
	
	public static GameLevelController shared() {
		
		if(gameLevelController == null) {
			gameLevelController = new GameLevelController();
		}
		
		return gameLevelController;
	}
	
	/**
	 * Change of platform
	 */
	float platform_increaser;
	float platform_max;
	float platform_min;
	
	/**
	 * Collapsed platform change
	 */
	float platformcl_enable;
	float platformcl_increaser;
	float platformcl_max;
	float platformcl_min;
	/**
	 * Current value: set to platformcl_min by the constructor and by reset(), then raised by
	 * platformcl_increaser in updatePlatformFor.
	 */
	float platformcl;
	
	/**
	 * Bomb platform chance
	 */
	float platformbomb_enable;
	float platformbomb_increaser;
	float platformbomb_max;
	float platformbomb_min;
	float platformbomb;
	
	/**
	 * Spear platform chance
	 */
	float platformspear_enable;
	float platformspear_increaser;
	float platformspear_max;
	float platformspear_min;
	float platformspear;
	
	/**
	 * Spring platform chance
	 */
	float platformspring_enable;
	float platformspring_increaser;
	float platformspring_max;
	float platformspring_min;
	float platformspring;
	
	/**
	 * Moving platform chance
	 */
	float platformmoving_enable;
	float platformmoving_increaser;
	float platformmoving_speed_increaser;
	float platformmoving_max;
	float platformmoving_min;
	float platformmoving;
	/**
	 * Starts at 0 rather than at a value from the file; updatePlatformFor raises it until it is no
	 * longer below 1.0.
	 */
	float platformmoving_speed;
	
	/**
	 * Snake platform chance
	 */
	float platformsnake_enable;
	float platformsnake_increaser;
	float platformsnake_speed_increaser;
	float platformsnake_max;
	float platformsnake_min;
	float platformsnake;
	float platformsnake_speed;

	/**
	 * Enemy chance
	 */
	float enemy_enable;
	float enemy_enable_floating;
	float enemy_increaser;
	float enemy_max;
	float enemy_min;
	float enemy;
	
	/**
	 * Enemy Falldown chance
	 */
	float enemyfd_enable;
	float enemyfd_increaser;
	float enemyfd_max;
	float enemyfd_min;
	float enemyfd;
	
	/**
	 * Enemy Pincer chance
	 */
	float enemypincer_enable;
	float enemypincer_increaser;
	float enemypincer_max;
	float enemypincer_min;
	float enemypincer;
	
	/*
	 * Mixture of Items 
	 */
	float gems;
	float fuel;
	
	/*
	 * Miscellaneous
	 */
	float sensitivity;
	float bigjumpheight;
	float jumpheight;
	float gamespeed;
	
	
	/*
	 * Powerup Duration
	 */
	float powerup_clock;
	float powerup_supergem;
	float powerup_spring;
	
	
	/**
	 * Every read casts the looked-up object to a fixed plist type, so an entry stored as Real
	 * where Integer is cast, or the reverse, throws ClassCastException and ends the load at that
	 * point.
	 */
	public GameLevelController() {
		
		// Any exception is only printed. Fields assigned before the failure keep their values and
		// the rest stay at Java's default 0, so shared() still returns a usable but partly zero
		// instance.
		try {
			PListXMLParser parser = new PListXMLParser();
			// Needs GlobalController.m_Instance and its asset manager to be set before the first
			// shared() call.
			InputStream plistIS = GlobalController.m_Instance.assetmanager.open("plist/level1_n.plist");
			PListXMLHandler handler = new PListXMLHandler();
			parser.setHandler(handler);
			parser.parse(plistIS);
			plistIS.close();
			
			PList actualPList = ((PListXMLHandler) parser.getHandler()).getPlist();
			// The file's root must be a dictionary; each hazard group is a nested dictionary under
			// a key such as "platform bomb".
			Dict dict = (Dict)actualPList.getRootElement();
			Dict parent;
			
			parent = (Dict)dict.getConfigurationObject("platform");
			// This group scales all three values down by 10, so a file max of 30 is stored as 3.0.
			platform_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue()/10.0f;
			platform_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue()/10.0f;
			platform_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue()/10.0f;
			
			parent = (Dict)dict.getConfigurationObject("platform collapsed");
			// Each enable value is a height threshold compared with the argument of
			// updatePlatformFor, stored as the file value divided by 10, so 50 in the file means
			// height 5.0. The increaser, max and min of the hazard groups are kept unscaled.
			platformcl_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			platformcl_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			platformcl_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			platformcl_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			// Each current value starts at its group's minimum, the same value reset() restores.
			platformcl = platformcl_min;
			
			parent = (Dict)dict.getConfigurationObject("platform bomb");
			platformbomb_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			platformbomb_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			platformbomb_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			platformbomb_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			platformbomb = platformbomb_min;
			
			parent = (Dict)dict.getConfigurationObject("platform spear");
			platformspear_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			platformspear_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			platformspear_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			platformspear_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			platformspear = platformspear_min;
			
			parent = (Dict)dict.getConfigurationObject("platform spring");
			platformspring_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			platformspring_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			platformspring_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			platformspring_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			platformspring = platformspring_min;
			
			parent = (Dict)dict.getConfigurationObject("platform moving");
			platformmoving_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			platformmoving_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			platformmoving_speed_increaser = ((Real)parent.getConfigurationObject("speed increaser")).getValue();
			platformmoving_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			platformmoving_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			platformmoving = platformmoving_min;
			// The speed starts at 0 and only grows once the enable height has been reached.
			platformmoving_speed = 0;
			
			parent = (Dict)dict.getConfigurationObject("platform snake");
			platformsnake_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			platformsnake_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			platformsnake_speed_increaser = ((Real)parent.getConfigurationObject("speed increaser")).getValue();
			platformsnake_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			platformsnake_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			platformsnake = platformsnake_min;
			platformsnake_speed = 0;
			
			parent = (Dict)dict.getConfigurationObject("enemy");
			enemy_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			enemy_enable_floating = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable floating")).getValue()/10.0f;
			enemy_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			enemy_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			enemy_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			enemy = enemy_min;
			
			parent = (Dict)dict.getConfigurationObject("enemy falldown");
			enemyfd_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			enemyfd_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			enemyfd_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			enemyfd_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			enemyfd = enemyfd_min;
			
			parent = (Dict)dict.getConfigurationObject("enemy pincer");
			enemypincer_enable = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("enable")).getValue()/10.0f;
			enemypincer_increaser = ((Real)parent.getConfigurationObject("increaser")).getValue();
			enemypincer_max = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("max")).getValue();
			enemypincer_min = ((com.longevitysoft.android.xml.plist.domain.Integer)parent.getConfigurationObject("min")).getValue();	
			enemypincer = enemypincer_min;
			
			// The remaining settings sit directly in the root dictionary, not in a group; integer
			// entries are cast to float.
			gems =  (float) ((com.longevitysoft.android.xml.plist.domain.Integer)dict.getConfigurationObject("gems")).getValue();
			fuel = (float) ((com.longevitysoft.android.xml.plist.domain.Integer)dict.getConfigurationObject("fuel")).getValue();
			sensitivity = ((Real)dict.getConfigurationObject("sensitivity")).getValue();
			bigjumpheight = (float) ((com.longevitysoft.android.xml.plist.domain.Integer)dict.getConfigurationObject("big jump height")).getValue();
			jumpheight = ((Real)dict.getConfigurationObject("jump height")).getValue();
			gamespeed = ((Real)dict.getConfigurationObject("game speed")).getValue();
			
			// The clock power-up duration is read from the key "powerup rapid".
			powerup_clock = ((Real)dict.getConfigurationObject("powerup rapid")).getValue();
			powerup_supergem = ((Real)dict.getConfigurationObject("powerup supergem")).getValue();
			powerup_spring = ((Real)dict.getConfigurationObject("powerup spring")).getValue();
			
			Log.v(LOGTAG,"Everything has loaded from plist file");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Meant to be called again and again as height rises. Each call adds at most one step per
	 * value, so how fast the ramp climbs depends on how often it is called, not on how far height
	 * moved.
	 */
	public void updatePlatformFor(float height) {
		
		// The maximum is checked before adding, so a value can end one step above it. With min 0,
		// max 10 and step 3, the value goes 0, 3, 6, 9, 12 and then stops, because 12 is above 10.
		if(platformcl_enable <= height && platformcl <= platformcl_max) {
			platformcl += platformcl_increaser;
		}
		
		if(platformbomb_enable <= height && platformbomb <= platformbomb_max) {
			platformbomb += platformbomb_increaser;
		}
		
		if(platformspear_enable <= height && platformspear <= platformspear_max) {
			platformspear += platformspear_increaser;
		}
		
		if(platformspring_enable <= height && platformspring <= platformspring_max) {
			platformspring += platformspring_increaser;
		}
		
		if(platformmoving_enable <= height) {
			if(platformmoving <= platformmoving_max) 
				platformmoving += platformmoving_increaser;
			// Speed has a fixed cap of 1.0 with the same overshoot: steps of 0.3 give 0, 0.3, 0.6,
			// 0.9, 1.2, then no more. Its step keeps being applied even after the chance has
			// stopped at its maximum.
			if(platformmoving_speed < 1.0f) 
				platformmoving_speed += platformmoving_speed_increaser;
		}
		
		if(platformsnake_enable <= height) { 
			if(platformsnake <= platformsnake_max)
				platformsnake  += platformsnake_increaser;
			if(platformsnake_speed < 1.0f)
				platformsnake_speed += platformsnake_speed_increaser;
		}

		// Enemy values follow the same threshold-then-step rule as the platforms. Each group has
		// its own threshold, so groups switch on at different heights.
		if(enemy_enable <= height && enemy <= enemy_max) {
			enemy += enemy_increaser;
		}
		if(enemyfd_enable <= height && enemyfd <= enemyfd_max) {
			enemyfd += enemyfd_increaser;
		}
		if(enemypincer_enable <= height && enemypincer <= enemypincer_max) {
			enemypincer += enemypincer_increaser;
		}
	}

	/**
	 * Returns every current value and both speeds to their starting state without re-reading the
	 * file, so the loaded thresholds, steps and limits stay in force. Call it before a new run so
	 * the difficulty ramp starts over.
	 */
	public void reset() {
		platformcl = platformcl_min;
		platformbomb = platformbomb_min;
		platformspear = platformspear_min;
		platformspring = platformspring_min;
		platformmoving = platformmoving_min;
		platformmoving_speed = 0;
		platformsnake = platformsnake_min;
		platformsnake_speed = 0;
		enemy = enemy_min;
		enemyfd = enemyfd_min;
		enemypincer = enemypincer_min;
	}
}
