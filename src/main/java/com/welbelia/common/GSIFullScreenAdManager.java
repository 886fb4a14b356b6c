/*
 * The player's full-screen ads: its lifecycle calls, showing an ad, back presses the ad may take,
 * and notice that an ad ended.
 */
package com.welbelia.common;

/**
 * Shows full-screen ads for the player.
 */
public interface GSIFullScreenAdManager {
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	/** Returns whether the ad took the back press. */
	boolean onBackPressed();
	void onAdFinished();
	void showAd(int showAdType, boolean skipPrePostgameScene);
}
