/*
 * Keeps a static registry of ResourceAsset objects keyed by string. The map is created on the
 * first addAsset, and getAsset and reloadAll tolerate its absence until then. reloadAll calls load
 * on each stored asset, and removeAll empties the map but keeps the map object.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ResourceAssetCache {

	public static final String LOGTAG = "ResourceAssetCache";

	/**
	 * Dictionary contains Resource assets with keys to lookup them
	 * */
	public static HashMap<String, ResourceAsset> cacheDict;

	public static ResourceAsset getAsset(String key) {
		return (cacheDict == null) ? null : cacheDict.get(key);
	}

	/**
	 * Finds the first free numbered key without reserving it: with tex0 and tex1 present, prefix
	 * "tex" gives tex2, and with no map it gives tex0.
	 */
	public static String getUniqueKey(String keyPrefix) {
		int i = 0;
		String newKey = keyPrefix + i;

		if (cacheDict != null) {
			while (cacheDict.containsKey(newKey)) {
				i++;
				newKey = keyPrefix + i;
			}
		} else {
			return newKey;
		}

		return newKey;
	}

	public static void addAsset(ResourceAsset asset, String key) {
		if (cacheDict == null) {
			cacheDict = new HashMap<String, ResourceAsset>();
		}

		cacheDict.put(key, asset);
	}

	
	public static void reloadAll()
	{
		if(cacheDict == null)
		{
			Log.v(LOGTAG, "cacheDict == null");
    		return;
    	}
		Set<String> keys = cacheDict.keySet();
    	Iterator<String> iter = keys.iterator();
    	
    	while(iter.hasNext())
    	{
    		String key = iter.next();
			// Keys containing -resx or -resy are skipped, matching the suffixes ResourceController
			// uses for its size entries.
			if(key.contains("-resx") || key.contains("-resy"))
				continue;
    		ResourceAsset asset = cacheDict.get(key);
    		asset.load();
    	}
		
		
	}
	
	public static void removeAll() {
		if (cacheDict != null)
			cacheDict.clear();
	}
}
