/*
 * Only logs each call under the GoogleAnalytics tag; the real tracker sends hits to Google
 * Analytics.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics tracker, which no registry serves: it writes what it is given
 * to the log in place of sending it.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker _instance = new GoogleAnalyticsTracker();
	
	public static GoogleAnalyticsTracker getInstance() {
		return _instance;
	}
	
	public void setCustomVar(int index, String name, String value, int scope) {
		Log.i("GoogleAnalytics", "customVar " + index + " " + name + "=" + value + " " + scope);
	}
	
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i("GoogleAnalytics", "startSession " + accountId + " " + dispatchPeriod);
	}
	
	public void trackPageView(String path) {
		Log.i("GoogleAnalytics", "pageView " + path);
	}
	
	public void stopSession() {
		Log.i("GoogleAnalytics", "stopSession");
	}
}
