package com.welbelia.common;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's billing service, which can't be had here: it connects for a provider
 * name and answers that nothing is owned.
 */
public class GSBillingStore {
	final String _provider;
	final Set<String> _owned = new HashSet<String>();
	boolean _connected = true;
	
	public GSBillingStore(String provider) {
		_provider = provider;
		Log.i("GSBillingStore", "connected to " + provider);
	}
	
	public Set<String> ownedProducts() {
		return _owned;
	}
	
	public void disconnect() {
		_connected = false;
		Log.i("GSBillingStore", "disconnected from " + _provider);
	}
}
