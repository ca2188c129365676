/*
 * Contract for a resource that can load itself again when ResourceAssetCache.reloadAll runs.
 */
package com.norradex.pharaohjump.premium;

public interface ResourceAsset {
	public void load();
}
