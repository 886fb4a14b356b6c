/*
 * Each call wraps the running player in a new GSAdNetwork, so GSPlayerActivity.onCreate must have
 * set _player first.
 */
package com.welbelia.common;

/**
 * Makes the ad managers for the running player.
 */
public class GSAdFactory {
	public static GSIFullScreenAdManager fullScreenAdManager() {
		return new GSAdNetwork(GSPlayerActivity._player);
	}
	
	public static GSIBannerAdManager bannerAdManager() {
		return new GSAdNetwork(GSPlayerActivity._player);
	}
}
