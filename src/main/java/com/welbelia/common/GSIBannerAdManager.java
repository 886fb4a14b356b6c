/*
 * The player's banner ads: its lifecycle calls, plus showing a banner at a corner id and hiding
 * it.
 */
package com.welbelia.common;

/**
 * Shows banner ads for the player.
 */
public interface GSIBannerAdManager {
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void showBanner(int cornerId);
	void hideBanner();
}
