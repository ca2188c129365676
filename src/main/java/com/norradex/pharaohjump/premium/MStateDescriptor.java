/*
 * Holds a saved game snapshot of altitude, gems, hero and camera position, fuel and an in-game
 * flag. It writes and reads these values through SharedPreferences under keys prefixed with
 * MStateDescriptor.
 */
package com.norradex.pharaohjump.premium;

import android.content.SharedPreferences;

public class MStateDescriptor {

	public final static String TAG			= "MStateDescriptor";
	float altitude							= 0;
	int   gems								= 0;
	float hero_x							= 0;
	float hero_y							= 0;
	float camera_x							= 0;
	float camera_y							= 0;
	float fuel								= 0;
	boolean isGame							= false;
	
	public static MStateDescriptor init()
	{
		return new MStateDescriptor();
	}
	
	
	/**
	 * Only puts values; the caller must commit or apply the editor for them to be stored.
	 */
	public void save(SharedPreferences.Editor editor)
	{	
		editor.putFloat("MStateDescriptor" + "altitude", altitude);
		editor.putInt("MStateDescriptor" + "gems", gems);
		editor.putFloat("MStateDescriptor" + "hero_x", hero_x);
		editor.putFloat("MStateDescriptor" + "hero_y", hero_y);
		editor.putFloat("MStateDescriptor" + "camera_x", camera_x);
		editor.putFloat("MStateDescriptor" + "camera_y", camera_y);
		editor.putBoolean("MStateDescriptor" + "isGame", isGame);	
		editor.putFloat("MStateDescriptor" + "fuel", fuel);	
	}
    
	/**
	 * Missing keys read as 0 or false, so a fresh install loads an empty snapshot with isGame
	 * false.
	 */
	public void load(SharedPreferences sharedPrefer) 
	{	
		altitude = sharedPrefer.getFloat("MStateDescriptor" + "altitude", 0);
		gems = sharedPrefer.getInt("MStateDescriptor" + "gems", 0);
		hero_x = sharedPrefer.getFloat("MStateDescriptor" + "hero_x", 0);
		hero_y = sharedPrefer.getFloat("MStateDescriptor" + "hero_y", 0);
		camera_x = sharedPrefer.getFloat("MStateDescriptor" + "camera_x", 0);
		camera_y = sharedPrefer.getFloat("MStateDescriptor" + "camera_y", 0);
		isGame = sharedPrefer.getBoolean("MStateDescriptor" + "isGame", false);		
		fuel = sharedPrefer.getFloat("MStateDescriptor" + "fuel", 0);
	}
	
	
}
