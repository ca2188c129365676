/*
 * Holds a hero's outfit: item numbers for head, chest, legs and weapon, plus chest and legs
 * colours. It moves that outfit between objects and SharedPreferences. load and save use the same
 * prefix-plus-name keys, so a descriptor saved under a prefix reads back under that same prefix.
 * getStoreIdFor maps an outfit item to the store item number that goes with it.
 */
package com.norradex.pharaohjump.premium;

import android.content.SharedPreferences;

import com.galrovex.androidgames.math.Vector3;

public class MHeroDescriptor {
	public enum HeroType
	{
		HeroTypeMale,
		HeroTypeFemale
	};
	
	public enum DressingBodypart
	{
		DressingBodypartHead,
		DressingBodypartChest,
		DressingBodypartLegs,
		DressingBodypartWeapon
	};
	
	/**
	 * Item numbers per body part; they start at 0, and load also uses 0 for any missing key.
	 */
	int head, chest, legs, weapon;
	Vector3 chestColor, legsColor;
	
	// Creation
	public static MHeroDescriptor init()
	{
		return new MHeroDescriptor();
	}
	
	/**
	 * Both colour vectors are created up front so the copy, load and the setters can write into
	 * them component by component.
	 */
	public MHeroDescriptor()
	{
		chestColor = new Vector3();
		legsColor = new Vector3();
	}
	
	// Initialization with copy
	public static MHeroDescriptor init(MHeroDescriptor org)
	{
		// Colours are copied by component, so the new descriptor never shares Vector3 objects with
		// org.
		MHeroDescriptor newObj = new MHeroDescriptor();
		newObj.head = org.head;
		newObj.legs = org.legs;
		newObj.chest = org.chest;
		newObj.weapon = org.weapon;
		
		newObj.legsColor.x = org.legsColor.x;
		newObj.legsColor.y = org.legsColor.y;
		newObj.legsColor.z = org.legsColor.z;
		
		newObj.chestColor.x = org.chestColor.x;
		newObj.chestColor.y = org.chestColor.y;
		newObj.chestColor.z = org.chestColor.z;
		
		return newObj;
	}
	
	// Initialization from prefs
	public static MHeroDescriptor load(String prefix, SharedPreferences prefs)
	{
		MHeroDescriptor newObj = new MHeroDescriptor();
		
		newObj.head = prefs.getInt(prefix + "head", 0);
		newObj.legs = prefs.getInt(prefix + "legs", 0);
		newObj.chest = prefs.getInt(prefix + "chest", 0);
		newObj.weapon = prefs.getInt(prefix + "weapon", 0);
		
		// Colours are stored as "x,y,z" text, and a missing key reads as 0,0,0. A stored value
		// with fewer than three parts throws ArrayIndexOutOfBoundsException, and a part that is
		// not a number throws NumberFormatException.
		String[] vals = prefs.getString(prefix + "legsColor", "0,0,0").split(",");
		newObj.legsColor.x = Float.parseFloat(vals[0]);
		newObj.legsColor.y = Float.parseFloat(vals[1]);
		newObj.legsColor.z = Float.parseFloat(vals[2]);
		
		vals = prefs.getString(prefix + "chestColor", "0,0,0").split(",");
		newObj.chestColor.x = Float.parseFloat(vals[0]);
		newObj.chestColor.y = Float.parseFloat(vals[1]);
		newObj.chestColor.z = Float.parseFloat(vals[2]);

		return newObj;
	}
	
	// Saving into prefs
	public void save(String prefix, SharedPreferences.Editor prefs)
	{
		// Only the given editor is written to; the caller must commit or apply it for the values
		// to be stored.
		prefs.putInt(prefix + "head", head);
		prefs.putInt(prefix + "legs", legs);
		prefs.putInt(prefix + "chest", chest);
		prefs.putInt(prefix + "weapon", weapon);
		
		// Each float is joined in its Java string form, so (1, 0.8, 0.2) becomes "1.0,0.8,0.2",
		// which load splits and parses back to the same values.
		String val = legsColor.x + "," + legsColor.y + "," + legsColor.z;
		prefs.putString(prefix + "legsColor", val);
		
		val = chestColor.x + "," + chestColor.y + "," + chestColor.z;
		prefs.putString(prefix + "chestColor", val);
	}
	
	// Store item id for a dressing item, or -1 if it has none
	public static int getStoreIdFor(
			DressingBodypart bodypart,
			int itemid,
			HeroType herotype)
	{
		// Any combination without a case returns -1. This includes a null herotype or bodypart,
		// head items 0 and 1, weapon item 0 and any number above the listed cases. For example,
		// male chest 1 gives 7 while female chest 1 gives 19.
		int result = -1;
		
		// Male and female tables have the same shape: head 2–4, chest and legs 0–3, weapon 1–2.
		// They differ only in the store numbers returned.
		if( herotype==HeroType.HeroTypeMale )
		{
			if( bodypart==DressingBodypart.DressingBodypartHead )
			{
				switch (itemid) {
					case 2:
						result = 3;
						break;
					case 3:
						result = 4;
						break;
					case 4:
						result = 29;
						break;
	
					default:
						break;
				}
			}
			else if( bodypart==DressingBodypart.DressingBodypartChest )
			{
				switch (itemid) {
					case 0:
						result = 5;
						break;
					case 1:
						result = 7;
						break;
					case 2:
						result = 8;
						break;
					case 3:
						result = 9;
						break;
	
					default:
						break;
				}
			}
			else if( bodypart==DressingBodypart.DressingBodypartLegs )
			{
				switch (itemid) {
					case 0:
						result = 6;
						break;
					case 1:
						result = 12;
						break;
					case 2:
						result = 13;
						break;
					case 3:
						result = 14;
						break;
	
					default:
						break;
				}
			}
			else if( bodypart==DressingBodypart.DressingBodypartWeapon )
			{
				switch (itemid) {
					case 1:
						result = 10;
						break;
					case 2:
						result = 11;
						break;
	
					default:
						break;
				}
			}
		}
		else if( herotype==HeroType.HeroTypeFemale )
		{

			if( bodypart==DressingBodypart.DressingBodypartHead )
			{
				switch (itemid) {
					case 2:
						result = 15;
						break;
					case 3:
						result = 16;
						break;
					case 4:
						result = 28;
						break;
	
					default:
						break;
				}
			}
			else if( bodypart==DressingBodypart.DressingBodypartChest )
			{
				switch (itemid) {
					case 0:
						result = 17;
						break;
					case 1:
						result = 19;
						break;
					case 2:
						result = 20;
						break;
					case 3:
						result = 21;
						break;
	
					default:
						break;
				}
			}
			else if( bodypart==DressingBodypart.DressingBodypartLegs )
			{
				switch (itemid) {
					case 0:
						result = 18;
						break;
					case 1:
						result = 24;
						break;
					case 2:
						result = 25;
						break;
					case 3:
						result = 26;
						break;
	
					default:
						break;
				}
			}
			else if( bodypart==DressingBodypart.DressingBodypartWeapon )
			{
				switch (itemid) {
					case 1:
						result = 22;
						break;
					case 2:
						result = 23;
						break;
	
					default:
						break;
				}
			}
		}
		
		return result;
	}
	
	// Setters
	public void setChestColor(Vector3 color)
	{
		// Components are copied, so later changes to the caller's vector do not alter this
		// descriptor.
		chestColor.x = color.x;
		chestColor.y = color.y;
		chestColor.z = color.z;
	}
	
	public void setLegsColor(Vector3 color)
	{
		legsColor.x = color.x;
		legsColor.y = color.y;
		legsColor.z = color.z;
	}
}
