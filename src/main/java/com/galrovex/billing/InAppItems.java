package com.galrovex.billing;

/**
 * The gem packs on sale. MARKET 1 is the Google Play build, 2 the Amazon store.
 */
public class InAppItems {
	public static final int MARKET = 1;

	private static final String[] ITEM_IDS = { "gems_1000", "gems_3000", "gems_6500", "gems_35000", "gems_65000",
			"gems_200000" };
	private static final int[] ITEM_GEMS = { 1000, 3000, 6500, 35000, 65000, 200000 };

	public static String getItemId(int index) {
		return ITEM_IDS[index];
	}

	/** Gems in the pack with this id, 0 for an unknown id. */
	public static int getGemsFromId(String itemId) {
		for (int i = 0; i < ITEM_IDS.length; i++)
			if (ITEM_IDS[i].equals(itemId))
				return ITEM_GEMS[i];
		return 0;
	}
}
