/*
 * Drives GSGameWrapperActivity through Robolectric and checks the player by reading what GSEngine,
 * GSAdNetwork and the analytics classes write to the log, along with the view layout and the
 * static store and purchase state. launch builds and sets up a fresh activity and keeps its
 * controller, so tests can drive further lifecycle steps. destroy tears the activity down
 * afterwards unless the test already did.
 */
package com.welbelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welbelia.player.GSGameWrapperActivity;
import com.welbelia.player.GSMetrics;
import com.welbelia.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each job runs from the player's start, as Robolectric builds GSGameWrapperActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GSPlayerActivityTest {
	private ActivityController<GSGameWrapperActivity> _controller;
	
	private GSGameWrapperActivity launch() {
		_controller = Robolectric.buildActivity(GSGameWrapperActivity.class).setup();
		return _controller.get();
	}
	
	@After
	public void destroy() {
		// Skips tests that destroyed the activity themselves, so it is never destroyed twice.
		if(!_controller.get().isDestroyed())
			_controller.pause().stop().destroy();
	}
	
	/**
	 * Messages come back in the order they were logged, which the tests compare as lists.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
	
	/** Makes the activity's resources give this text for appId and userId. */
	private static void setIds(Activity activity, final String id) {
		final Resources resources = activity.getResources();
		// Swaps the activity's private mResources for a Resources subclass on the same assets,
		// metrics and configuration. Only the appId and userId answers change; every other string
		// comes from the original.
		ReflectionHelpers.setField(activity, "mResources", new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
			@Override
			public String getString(int res) {
				return res == R.string.appId || res == R.string.userId ? id : resources.getString(res);
			}
		});
	}
	
	private static void pressBack(Activity activity) {
		// Down then up, as a real press sends; the expected keyDown and keyUp esc lines show that
		// each half reaches the game separately.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
	
	@Test
	public void idsAreTheNumbersInResourcesAndTextGivesZero() {
		GSGameWrapperActivity activity = launch();
		// 123 and 456 are the numbers the build's resources hold.
		assertEquals(123, activity.getAppId());
		assertEquals(456, activity.getUserId_2());
		setIds(activity, "abc");
		// The new text is picked up on the next call, so the ids are read each time rather than
		// kept from launch.
		assertEquals(0, activity.getAppId());
		assertEquals(0, activity.getUserId_2());
	}
	
	@Test
	public void startFitsGameViewAndShowsSplashAndCustomWheel() {
		GSGameWrapperActivity activity = launch();
		ViewGroup root = activity.findViewById(R.id.rootViewGroup);
		View game = root.getChildAt(0), splash = root.getChildAt(1);
		// The 480x320 game kept in aspect inside the 320x470 screen, then cropped to fill it.
		assertEquals(Arrays.asList(0, 128, 320, 213), Arrays.asList(game.getLeft(), game.getTop(), game.getWidth(), game.getHeight()));
		GameState.shouldCropGameView = true;
		// Runs onPostCreate again so the new crop flag is read without relaunching; idling the
		// main looper lets the new layout params reach the view before its bounds are read.
		_controller.postCreate(null);
		shadowOf(Looper.getMainLooper()).idle();
		// Crop: scale 470/320 = 1.469 gives 705x470, and left = (320-705)/2 = -192 after Java's
		// truncation toward zero.
		assertEquals(Arrays.asList(-192, 0, 705, 470), Arrays.asList(game.getLeft(), game.getTop(), game.getWidth(), game.getHeight()));
		assertEquals(Arrays.asList(80, 195), Arrays.asList(splash.getLeft(), splash.getTop()));
		ProgressBar wheel = (ProgressBar)root.getChildAt(2);
		// The wheel's drawable coming from loading_spinner shows the build turns
		// shouldUseCustomLoadingWheel on.
		assertEquals(R.drawable.loading_spinner, shadowOf(wheel.getIndeterminateDrawable()).getCreatedFromResId());
	}
	
	@Test
	public void backGoesToGameAsEscOrControllerButtonWhenItHandlesBack() {
		GSGameWrapperActivity activity = launch();
		// Set after launch, which works because the flag is read when the key arrives.
		GameState.shouldHandleBackButton = true;
		pressBack(activity);
		// Device 7 is a gamepad added after launch; the expected controller 0 line shows it is
		// registered when its key comes in, as the first joystick.
		shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(new InputDevice.Builder().setId(7).setSources(InputDevice.SOURCE_GAMEPAD).build());
		// Only a down event from device 7; it reaches the game as button 4, KEYCODE_BACK, not as
		// esc.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 7, 0));
		assertEquals(Arrays.asList("keyDown esc", "keyUp esc", "controller 0 button 4 down"), log("GSEngine"));
		// Back handled by the game must not finish the activity.
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void backQuitsUnlessOnAmazonFireTv() {
		GSGameWrapperActivity activity = launch();
		pressBack(activity);
		assertTrue(activity.isFinishing());
		assertTrue(log("GSEngine").isEmpty());
		
		// "AFTM" starts with "AFT", so Amazon.isFireTV is true for the next launch.
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("AFTM");
		activity = launch();
		// Enter adds no GSEngine line, as the expected list shows; only back becomes esc.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		pressBack(activity);
		// backButtonSupport comes from the second launch, since the first logged nothing under
		// this tag.
		assertEquals(Arrays.asList("backButtonSupport true", "keyDown esc", "keyUp esc"), log("GSEngine"));
	}
	
	@Test
	public void backClosesInterstitialThenQuits() {
		GSPlayerActivity activity = launch();
		activity.InterstitialAdDisplay(1, false);
		// GSAdNetwork put an "Ad" view over the content, so this back closes it and reaches
		// GSEngine.adFinished through onAdFinished.
		activity.onBackPressed();
		assertEquals(Arrays.asList("adFinished"), log("GSEngine"));
		assertFalse(activity.isFinishing());
		// With no ad left, back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void bannerShowsAtCornerThenHides() {
		GSPlayerActivity activity = launch();
		activity.ShowBanner(2);
		activity.HideBanner();
		assertEquals(Arrays.asList("showBanner 2", "hideBanner"), log("GSAdNetwork"));
	}
	
	@Test
	public void withNoFullScreenManagerAdFinishesAtOnce() {
		GSPlayerActivity activity = launch();
		// _fullScreenAdManager is a field of the subclass, set by name; with it null, the expected
		// log shows the game told that the ad finished at once.
		ReflectionHelpers.setField(activity, "_fullScreenAdManager", null);
		activity.InterstitialAdDisplay(1, false);
		assertEquals(Arrays.asList("adFinished"), log("GSEngine"));
	}
	
	@Test
	public void launchConnectsStoreAndRecordsNothingUnpaid() {
		launch();
		// "google" is the provider name the build returns, kept by the store it opened.
		assertEquals("google", GSIAPManager._store._provider);
		assertTrue(GSIAPManager._store._connected);
		// Nothing is owned yet, so the first resume copies an empty set.
		assertTrue(GSPurchaseTable._products.isEmpty());
	}
	
	@Test
	public void paidProductIsRecordedUntilDestroy() {
		launch();
		GSBillingStore store = GSIAPManager._store;
		// ownedProducts returns this same set, so adding here is what the next resume sees.
		store._owned.add("full_game");
		// The resume runs GSIAPManager.onResume again, which copies the product into the table.
		_controller.pause().resume();
		assertEquals(Collections.singleton("full_game"), GSPurchaseTable._products);
		// Destroy disconnects the store and clears the table.
		_controller.pause().stop().destroy();
		assertFalse(store._connected);
		assertTrue(GSPurchaseTable._products.isEmpty());
	}
	
	@Test
	public void launchOpensBothSessionsAndTracksAppInfoPage() {
		GSPlayerActivity activity = launch();
		activity.trackAppInfo("install");
		// The Localytics key joins user id 456 and app id 123 with a bar. Launch logs these four
		// lines, and trackAppInfo adds none under this tag.
		assertEquals(Arrays.asList("session 456|123", "open", "upload", "open"), log("Localytics"));
		// Under Robolectric, Build.MODEL is "robolectric"; the page path carries both ids before
		// the page name.
		assertEquals(Arrays.asList("customVar 1 Model=robolectric 2", "startSession UA-00000000-0 10", "pageView /456/123/7/install"), log("GoogleAnalytics"));
	}
	
	@Test
	public void sceneChangeIsTaggedAndOnlyLaterResumes() {
		GSPlayerActivity activity = launch();
		activity.trackSceneChange("menu", "level1");
		_controller.pause().resume();
		List<String> tags = log("Localytics");
		// subList(3) keeps the last launch open. Then come the scene tag (ns the scene entered, ps
		// the one left), close on pause, and upload, open and appResume on the later resume.
		assertEquals(Arrays.asList("open", "sceneChange {ns=level1, ps=menu}", "close", "upload", "open", "appResume"), tags.subList(3, tags.size()));
	}
	
	@Test
	public void purchaseAndRestoreAreTagged() {
		GSPlayerActivity activity = launch();
		activity._metrics.trackPurchase("google", "s1", "full_game", "0.99");
		activity._metrics.trackRestore("google", "s1", "full_game", "0.99");
		List<String> tags = log("Localytics");
		// subList(4) skips the four launch lines. The attributes are platform as p, service as
		// pid, product as pdn and amount as pp, printed in key order.
		assertEquals(Arrays.asList("purchase {p=google, pdn=full_game, pid=s1, pp=0.99}", "restore {p=google, pdn=full_game, pid=s1, pp=0.99}"), tags.subList(4, tags.size()));
	}
	
	@Test
	public void emptyOrDefaultIdsStartNoTracker() {
		GSGameWrapperActivity activity = launch();
		for(String id : new String[] {"", "default"}) {
			// The tracking started by launch is ended first, so each round starts again from
			// onCreate with the new ids.
			GSMetrics.onDestroy(activity);
			setIds(activity, id);
			// Cleared after the teardown, so only what the new ids start is checked.
			ShadowLog.clear();
			GSMetrics.onCreate(activity);
			GSMetrics.onResume(activity);
			GSMetrics.trackAppInfo("install");
			GSMetrics.trackSceneChange("menu", "level1");
			assertEquals(Collections.emptyList(), log("Localytics"));
			assertEquals(Collections.emptyList(), log("GoogleAnalytics"));
		}
	}
}
