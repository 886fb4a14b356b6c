/*
 * Keeps one billing store for the running player. initialize opens it from the player's provider
 * name, onResume copies its owned products into GSPurchaseTable, and onDestroy disconnects it and
 * drops it.
 */
package com.welbelia.common;

/**
 * Connects the running player to its store and records what it owns.
 */
public class GSIAPManager {
	static GSBillingStore _store;
	
	/** Connects to the player's provider; a blank name means no store. */
	public static void initialize() {
		String provider = GSPlayerActivity._player.GetIAPProviderName();
		// trim makes a whitespace-only name count as blank, so there is no store and the later
		// calls skip it.
		_store = provider == null || provider.trim().isEmpty() ? null : new GSBillingStore(provider);
	}
	
	public static void onResume() {
		// addAll only adds, so a product stays recorded until GSPurchaseTable.onDestroy clears the
		// set.
		if(_store != null)
			GSPurchaseTable._products.addAll(_store.ownedProducts());
	}
	
	public static void onPause() {
	}
	
	public static void onStop() {
	}
	
	public static void onDestroy() {
		if(_store != null) {
			_store.disconnect();
			_store = null;
		}
	}
}
