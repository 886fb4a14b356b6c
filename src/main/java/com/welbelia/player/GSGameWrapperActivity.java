/*
 * Hosts the game player on top of GSPlayerActivity, copying configuration booleans and strings
 * from resources into GameState flags and answering the superclass's queries for ids, ad display
 * and service support. onCreate starts GSMetrics, optionally configures the Amazon class by
 * reflection, and sets the loading-wheel and back-button flags before calling super.onCreate, then
 * creates the full-screen and banner ad managers. Each lifecycle callback calls the superclass
 * first and then passes the event on to whichever ad managers exist, GSMetrics and GSIAPManager.
 * dispatchKeyEvent uses _isAmazonDevice and GameState.shouldHandleBackButton to decide whether the
 * back key reaches the engine as "esc".
 */
package com.welbelia.player;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welbelia.common.GSAdFactory;
import com.welbelia.common.GSIAPManager;
import com.welbelia.common.GSIBannerAdManager;
import com.welbelia.common.GSIFullScreenAdManager;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.common.GSPurchaseTable;
import com.welbelia.common.GameState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GSGameWrapperActivity extends GSPlayerActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// _metrics is an inherited field; the tracking state itself lives in GSMetrics statics,
		// which GSMetrics.onCreate fills from string resources.
		_metrics = new GSMetrics();
		GSMetrics.onCreate(this);
		
		GameState.shouldUseCustomLoadingWheel = getResources().getBoolean(R.bool.GSCustomLoadingWheel);
		
		boolean useAmazonBackButton = false;
		
		// set the remoteSupport property
		Class<?> Amazon = null;
		
		// Looking the class up by name means it need not be present; if it isn't, Amazon stays
		// null and all of the Amazon setup below is skipped.
		try { Amazon = Class.forName("com.welbelia.common.Amazon"); } catch (Exception ex) { }
		
		if(Amazon != null) {
			try {
				// The field is written with a null target, which works only because it is static.
				// Any exception in this block, such as a missing field or method, skips the
				// remaining steps and leaves useAmazonBackButton false.
				Field field = Amazon.getDeclaredField("_isFireTVRemoteSupported");
				
				if(field != null)
					field.set(null, getResources().getBoolean(R.bool.GSFireTvRemoteSupported));
			
				// Check to see if it's a kindle or Amazon set topbox:
				Method method = Amazon.getMethod("isKindleFire");
				
				// The device counts as supported if either isKindleFire or isFireTV returns true;
				// each Boolean result is unboxed.
				boolean isAmazonSupportedDevice = false;
				
				if(method != null)
					isAmazonSupportedDevice = (Boolean)method.invoke(null);
					
				method = Amazon.getMethod("isFireTV");
				
				if(method != null)
					isAmazonSupportedDevice = isAmazonSupportedDevice || (Boolean)method.invoke(null);
				
				useAmazonBackButton = isAmazonSupportedDevice;
			} catch(Exception ex) { }
		}
		
		_isAmazonDevice = useAmazonBackButton;
		
		// The back key is handled in code exactly when the app is configured not to quit on back.
		GameState.shouldHandleBackButton = !getResources().getBoolean(R.bool.GSQuitsOnBackButton);
		
		super.onCreate(savedInstanceState);
	
		// These two flags are read only after super.onCreate has run.
		GameState.shouldCropGameView = getResources().getBoolean(R.bool.GSOverscan);
		GameState.shouldMaintainAspect = getResources().getBoolean(R.bool.GSPreserveAspectRatio);
		
	    // Initialize the necessary ad managers.
	    _fullScreenAdManager = GSAdFactory.fullScreenAdManager(); 
	    // Either manager may be null, and every later use checks for that.
	    _bannerAdManager = GSAdFactory.bannerAdManager();
	    
		if(useAmazonBackButton || GameState.shouldHandleBackButton)
			GameState.SetupBackButtonSupport();
		
		// From here _isAmazonDevice is true on a supported Amazon device or whenever
		// GSQuitsOnBackButton is false. For example, on a non-Amazon device with
		// GSQuitsOnBackButton false it becomes true.
		useAmazonBackButton = useAmazonBackButton || !getResources().getBoolean(R.bool.GSQuitsOnBackButton);
		
        _isAmazonDevice = useAmazonBackButton;
        
        GSIAPManager.initialize();
	}
	
    /*
     * Set up the view that will display the game
     */
    @Override
    protected void setUpView() {
        super.setUpView();
    } 
	
	@Override
	protected void createProgressImage(){
		// The splash image is centred at its natural size; it is only configured here and not
		// added to any parent.
		_progressImage = new ImageView(this);
		_progressImage.setImageResource(R.drawable.splash);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        _progressImage.setLayoutParams(lp);
	}
 

	@Override
	protected void onStart() {
		super.onStart();
		if (_fullScreenAdManager != null) {
			_fullScreenAdManager.onStart();
		}
		if (_bannerAdManager != null) {
			_bannerAdManager.onStart();
		}
		GSMetrics.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(_fullScreenAdManager != null) {
			_fullScreenAdManager.onResume();
		}
		if(_bannerAdManager != null) {
			_bannerAdManager.onResume();
		}
		
		GSMetrics.onResume(this);
		
		GSIAPManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (_fullScreenAdManager != null) {
			_fullScreenAdManager.onPause();
		}
		if (_bannerAdManager != null) {
			_bannerAdManager.onPause();
		}
		GSMetrics.onPause(this);
		GSIAPManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(_fullScreenAdManager != null) {
			_fullScreenAdManager.onStop();
		}
		if(_bannerAdManager != null) {
			_bannerAdManager.onStop();
		}
		GSMetrics.onStop(this);
		GSIAPManager.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The purchase table is released after the superclass teardown and before the ad managers.
		GSPurchaseTable.onDestroy();
		if(_fullScreenAdManager != null) {
			_fullScreenAdManager.onDestroy();
		}
		if(_bannerAdManager != null) {
			_bannerAdManager.onDestroy();
		}
		GSMetrics.onDestroy(this);
		GSIAPManager.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Because of the short-circuit, the ad manager is asked only when it exists; if it returns
		// true, the press is swallowed and never reaches the superclass.
		if (_fullScreenAdManager != null && _fullScreenAdManager.onBackPressed()) {
			//the back press event is consumed by the ad, do nothing here       
		} else {
		    super.onBackPressed();
		}
	}
	
	@Override
	public long getAppId() {
		// Returns 0 when the appId string is not a valid long. For example, "abc" logs an error
		// and gives 0, while "42" gives 42.
		long appId = 0;
		String resId = getResources().getString(R.string.appId);
		
		if(resId != null) {
			try {
				appId = Long.parseLong(resId);
			} catch(Exception ex) {
				Log.e("GSPlayer", "Error parsing appId " + resId);
			}
		}
		
		return appId;
	}

	@Override
	public long getUserId_2() {
		// Parsed the same way as getAppId, falling back to 0 after logging.
		long userId = 0;
		String resId = getResources().getString(R.string.userId);
		
		if(resId != null) {
			try {
				userId = Long.parseLong(resId);
			} catch(Exception ex) {
				Log.e("GSPlayer", "Error parsing userId " + resId);
			}
		}
		
		return userId;
	}

	@Override 
	public void onAdFinished() {
		super.onAdFinished();
		if(_fullScreenAdManager != null){
			_fullScreenAdManager.onAdFinished();
		}
	}

	@Override
	protected void trackAppInfo(String url) {
		GSMetrics.trackAppInfo(url);
	}

	@Override
	protected void trackSceneChange(String from, String to) {
		GSMetrics.trackSceneChange(from, to);
	}


	@Override
	protected void ShowBanner(int cornerId){
		if(_bannerAdManager != null){
			_bannerAdManager.showBanner(cornerId);
		}
	}
	@Override	
	protected void HideBanner(){
		if(_bannerAdManager != null){
			_bannerAdManager.hideBanner();
		}
	}

	@Override	
	protected void InterstitialAdDisplay(int showAdType, boolean skipPrePostgameScene){
		// With no full-screen manager, the ad is reported as finished at once, so the flow that
		// asked for it carries on.
		if(_fullScreenAdManager != null){
			_fullScreenAdManager.showAd(showAdType, skipPrePostgameScene);
		}
		else {
			onAdFinished();
		}
	}
	
	@Override
	public boolean GameCircleSupported() {		
		return getResources().getBoolean(R.bool.GSGameCircleSupported);
	}
	
	@Override
	public boolean UsesGameCircleAchievements() {
		return getResources().getBoolean(R.bool.GSUsesGameCircleAchievements);	
	}
	
	@Override
	public boolean UsesGameCircleLeaderboards() {
		return getResources().getBoolean(R.bool.GSUsesGameCircleLeaderboards);
	}
	
	
	@Override
	public String GetIAPProviderName () {
        return getResources().getString(R.string.IAPProvider);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the back-key branch, handled stays false even when the key is passed to the engine,
		// so false is returned.
		boolean handled = false;
		
		// If the back button gets pressed, let Java logic handle the button event on devices that support it
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && (_isAmazonDevice || GameState.shouldHandleBackButton)) {
			// Below Jelly Bean, a back key on this branch goes nowhere: neither the engine nor the
			// superclass sees it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				InputManager inputManager = (InputManager)getSystemService(Context.INPUT_SERVICE);
				
				// The joystick list is refreshed before the event is offered to it. If no joystick
				// claims the key, ACTION_DOWN becomes KeyDown("esc") and ACTION_UP becomes
				// KeyUp("esc"); other actions are ignored.
				_joystickManager.checkForNewJoysticks(inputManager);
				
				if(!_joystickManager.handelButtonEvent(event)) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						try {
							GameState.KeyDown(_engine, "esc");
						} catch(Exception ex) { ex.printStackTrace(); }
					}
					else if (event.getAction() == KeyEvent.ACTION_UP) {
						try {
							GameState.KeyUp(_engine, "esc");
						} catch(Exception ex) { ex.printStackTrace(); }
					}
				}
			}
		}
		else {
			// All other keys, and the back key when neither flag is set, go to the superclass.
			handled = super.dispatchKeyEvent(event);
		}
		
		return handled;
	}
	
	protected GSIFullScreenAdManager _fullScreenAdManager;
	protected GSIBannerAdManager _bannerAdManager;
    protected boolean _isAmazonDevice;
}
