package com.welbelia.common;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for an ad network, which can't be had here: a full-screen "Ad" view that back closes,
 * and a banner that only logs its corner. Lifecycle calls do nothing.
 */
public class GSAdNetwork implements GSIFullScreenAdManager, GSIBannerAdManager {
	private final GSPlayerActivity _player;
	private TextView _ad;
	
	public GSAdNetwork(GSPlayerActivity player) {
		_player = player;
	}
	
	public void onStart() {}
	public void onResume() {}
	public void onPause() {}
	public void onStop() {}
	public void onDestroy() {}
	public void onAdFinished() {}
	
	public void showAd(int showAdType, boolean skipPrePostgameScene) {
		Log.i("GSAdNetwork", "showAd " + showAdType + " " + skipPrePostgameScene);
		_ad = new TextView(_player);
		_ad.setText("Ad");
		_ad.setGravity(Gravity.CENTER);
		_ad.setTextColor(Color.WHITE);
		_ad.setBackgroundColor(Color.DKGRAY);
		_player.addContentView(_ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/** Closes a showing ad and tells the player it finished. */
	public boolean onBackPressed() {
		if(_ad == null)
			return false;
		
		((ViewGroup)_ad.getParent()).removeView(_ad);
		_ad = null;
		_player.onAdFinished();
		return true;
	}
	
	public void showBanner(int cornerId) {
		Log.i("GSAdNetwork", "showBanner " + cornerId);
	}
	
	public void hideBanner() {
		Log.i("GSAdNetwork", "hideBanner");
	}
}
