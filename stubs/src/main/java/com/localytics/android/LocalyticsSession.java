/*
 * Only logs each call under the Localytics tag; the real session uploads events to Localytics.
 */
package com.localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Localytics session, which no registry serves: it writes what it is given to
 * the log in place of sending it.
 */
public class LocalyticsSession {
	public LocalyticsSession(Context context, String key) {
		Log.i("Localytics", "session " + key);
	}
	
	public void open() {
		Log.i("Localytics", "open");
	}
	
	public void close() {
		Log.i("Localytics", "close");
	}
	
	public void upload() {
		Log.i("Localytics", "upload");
	}
	
	public void tagEvent(String event) {
		Log.i("Localytics", event);
	}
	
	public void tagEvent(String event, Map<String, String> attributes) {
		Log.i("Localytics", event + " " + new TreeMap<String, String>(attributes));
	}
}
