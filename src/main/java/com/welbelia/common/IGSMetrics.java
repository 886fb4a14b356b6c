/*
 * Reports a purchase or restore with platform, service, product and amount as text; the player's
 * _metrics field has this type.
 */
package com.welbelia.common;

/**
 * Where the player reports purchases and restores.
 */
public interface IGSMetrics {
	void trackPurchase(String platformId, String serviceId, String productId, String amount);
	void trackRestore(String platformId, String serviceId, String productId, String amount);
}
