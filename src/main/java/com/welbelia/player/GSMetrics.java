/*
 * Records analytics through two static trackers shared by all callers: Google Analytics page views
 * and Localytics tagged events. onCreate reads the userId, appId and releaseId string resources
 * and starts both trackers only when userId and appId pass isKeyValid. Each tracking method does
 * nothing while its tracker is null. onDestroy clears both trackers so that a later onCreate
 * creates new ones. The instance methods trackPurchase and trackRestore meet IGSMetrics by
 * delegating to the static versions.
 */
package com.welbelia.player;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.welbelia.common.IGSMetrics;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.localytics.android.LocalyticsSession;

import java.util.HashMap;
import java.util.Map;

public class GSMetrics implements IGSMetrics {
	private static GoogleAnalyticsTracker _googleTracker = null;
	private static LocalyticsSession _localyticsTracker = null;
	/**
	 * Set when onCreate has just opened the Localytics session, so the first onResume afterwards
	 * does not tag appResume.
	 */
	private static boolean _localyticsCreate = false;
	private static String _userId = "";
	private static String _appId = "";
	private static String _releaseId = "";

	/**
	 * Rejects null, the empty string and the literal "default".
	 */
	private static boolean isKeyValid(String key) {
		return key != null && !key.equals("") && !key.equals("default");
	}
	
	public static void onCreate(Context context) {
		Resources resources = context.getResources();
		
		// Resources are resolved by name in the context's package. If a name is not found,
		// getIdentifier returns 0 and getString throws Resources.NotFoundException.
		String userId = resources.getString(resources.getIdentifier("userId", "string", context.getPackageName()));
		_userId = userId;
		String appId = resources.getString(resources.getIdentifier("appId", "string", context.getPackageName()));
		_appId = appId;
		_releaseId = resources.getString(resources.getIdentifier("releaseId", "string", context.getPackageName()));
		
		// The ids are stored before this check, but neither tracker is started unless both userId
		// and appId are valid.
		if(!isKeyValid(userId) || !isKeyValid(appId)) {
			return;
		}
		
		// Each tracker is created once and kept across repeated onCreate calls until onDestroy
		// clears it.
		if(_googleTracker == null) {
			_googleTracker = GoogleAnalyticsTracker.getInstance();
			
			if(_googleTracker != null) {
				_googleTracker.setCustomVar(1, "Model", Build.MODEL, 2);
				_googleTracker.startNewSession("UA-00000000-0", 10, context);
			}
			else {
				Log.e("GSMetrics", "Google Analytics tracker is null");
			}
		}
		
		if(_localyticsTracker == null) {			
			// The session key joins userId and appId with "|", for example "12|34". The session is
			// opened and uploaded at once, and the create flag is set.
			_localyticsTracker = new LocalyticsSession(context, userId + "|" + appId);
			
			if(_localyticsTracker != null) {
				_localyticsTracker.open();
				_localyticsTracker.upload();
				_localyticsCreate = true;
			}
			else {
				Log.e("GSMetrics", "Localytics Analytics tracker is null");
			}
		}
	}
	
	public static void onStart(Context context) {
		//NOTE: not tracked
	}
	
	/**
	 * The session is reopened on every resume. The first resume after onCreate only clears the
	 * flag, and later resumes tag appResume. For example, create, resume (no tag), pause, resume
	 * (tagged).
	 */
	public static void onResume(Context context) {
		if(_localyticsTracker != null) {
			_localyticsTracker.open();
			
			if(!_localyticsCreate) {
				trackAppResume();
			}
			else {
				_localyticsCreate = false;
			}
		}
	}
	
	/**
	 * Each pause closes the session and then uploads it.
	 */
	public static void onPause(Context context) {
		if(_localyticsTracker != null) {
			_localyticsTracker.close();
			_localyticsTracker.upload();
		}
	}
	
	public static void onStop(Context context) {
		//NOTE: not tracked
	}
	
	/**
	 * The Google session is stopped and released. The Localytics reference is dropped and the
	 * create flag is reset.
	 */
	public static void onDestroy(Context context) {
		if(_googleTracker != null) {
			_googleTracker.stopSession();
			_googleTracker = null;
		}
		
		_localyticsTracker = null;
		_localyticsCreate = false;
	}
	
	public static void trackAppInfo(String type) {
		if(_googleTracker != null) {
			// Builds the page path from the stored ids. For example, userId "12", appId "34",
			// releaseId "5" and type "launch" give "/12/34/5/launch".
			String path = String.format("/%s/%s/%s/%s", _userId, _appId, _releaseId, type);
			_googleTracker.trackPageView(path);
		}
	}
	
	public static void trackLaunchService(String platformId, String platformName, String serviceId) {
		if(_localyticsTracker != null) {
			// Events use short attribute keys; here "p" is the platform id, "s" the platform name
			// and "pid" the service id.
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", platformId);
			attributes.put("s", platformName);
			attributes.put("pid", serviceId);
			
			_localyticsTracker.tagEvent("launchService", attributes);
		}
	}
	
	/**
	 * Purchase and restore send the same four attributes and differ only in the event name.
	 */
	public static void s_trackPurchase(String platformId, String serviceId, String productId,
            							String amount) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", platformId);
			attributes.put("pid", serviceId);
			attributes.put("pdn", productId);
			attributes.put("pp", amount);
			
			_localyticsTracker.tagEvent("purchase", attributes);
		}
	}
	
	@Override
	public void trackPurchase(String platformId, String serviceId, String productId,
            					String amount) {
		s_trackPurchase(platformId, serviceId, productId, amount);
	}
	
	public static void s_trackRestore(String platformId, String serviceId, String productId,
          							String amount) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", platformId);
			attributes.put("pid", serviceId);
			attributes.put("pdn", productId);
			attributes.put("pp", amount);
			
			_localyticsTracker.tagEvent("restore", attributes);
		}
	}
	
	@Override
	public void trackRestore(String platformId, String serviceId, String productId,
            					String amount) {
		s_trackRestore(platformId, serviceId, productId, amount);
	}
	
	/**
	 * The service id goes under "a" here and under "lb" in postScore.
	 */
	public static void trackUpdateAchievement(String platformId, String serviceId) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", platformId);
			attributes.put("a", serviceId);
			
			_localyticsTracker.tagEvent("updateAchievement", attributes);
		}
	}
	
	public static void trackPostScore(String platformId, String serviceId) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", platformId);
			attributes.put("lb", serviceId);
			
			_localyticsTracker.tagEvent("postScore", attributes);
		}
	}
	
	/**
	 * The three ad events each carry only the provider id under "p".
	 */
	public static void trackAdShown(String providerId) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", providerId);
			
			_localyticsTracker.tagEvent("adShown", attributes);
		}
	}
	
	public static void trackAdLoadFailed(String providerId) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", providerId);
			
			_localyticsTracker.tagEvent("adFailedToLoad", attributes);
		}
	}
	
	public static void trackAdClicked(String providerId) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("p", providerId);
			
			_localyticsTracker.tagEvent("adClicked", attributes);
		}
	}
	
	public static void trackTweetSheet(String type) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("m", type);
			
			_localyticsTracker.tagEvent("tweetSheet", attributes);
		}
	}

	public static void trackSceneChange(String previousSceneName, String currentSceneName) {
		if(_localyticsTracker != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			// "ps" holds the previous scene and "ns" the new one.
			attributes.put("ps", previousSceneName);
			attributes.put("ns", currentSceneName);
			
			_localyticsTracker.tagEvent("sceneChange", attributes);
		}
	}
	
	public static void trackAppResume()
	{
		if(_localyticsTracker != null) {
			// Tagged without attributes, and only from onResume after the first resume following
			// onCreate.
			_localyticsTracker.tagEvent("appResume");
		}
	}
}
