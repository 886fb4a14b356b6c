/*
 * A process-wide set of owned product ids, filled by GSIAPManager.onResume and emptied by
 * onDestroy; duplicates collapse in the HashSet.
 */
package com.welbelia.common;

import java.util.HashSet;
import java.util.Set;

/**
 * The products the player owns.
 */
public class GSPurchaseTable {
	static final Set<String> _products = new HashSet<String>();
	
	public static void onDestroy() {
		_products.clear();
	}
}
