/*
 * Base activity that each build's player extends. onCreate stores itself in the static _player
 * that GSAdFactory, GSIAPManager and GameState read, builds the GSEngine and a joystick manager
 * around it, and lays out the root. onPostCreate then sizes and centres the game view. Subclasses
 * supply the progress image, ids, tracking, ad display and store hooks. The wheel flag is read
 * during onCreate and the aspect flags in onPostCreate, so a subclass must set them before those
 * points.
 */
package com.welbelia.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * The common player: creates the game and its joystick manager, shows the game view with the
 * loading image and wheel, and leaves the build's hooks to the subclass.
 */
public abstract class GSPlayerActivity extends Activity {
	/** The running player, for the statics that take no activity. */
	static GSPlayerActivity _player;
	
	/**
	 * The engine comes before the joystick manager, which holds it. setContentView must come
	 * before setUpView, which looks up rootViewGroup in the inflated layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_player = this;
		_engine = new GSEngine(this);
		_joystickManager = new GSJoystickManager(_engine);
		setContentView(R.layout.main);
		setUpView();
	}
	
	/**
	 * Puts the game view, the progress image and the loading wheel on the root.
	 */
	protected void setUpView() {
		// Children go in as game view (index 0), progress image (1), wheel (2), so each later one
		// is drawn over the earlier ones; the tests read them by these indexes.
		ViewGroup root = findViewById(R.id.rootViewGroup);
		root.addView(_engine.getView());
		// createProgressImage must set _progressImage, because it is added next and addView throws
		// on a null child.
		createProgressImage();
		root.addView(_progressImage);
		
		ProgressBar wheel = new ProgressBar(this);
		// Without the flag, the wheel keeps the theme's default indeterminate drawable.
		if(GameState.shouldUseCustomLoadingWheel)
			wheel.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_spinner, getTheme()));
		// The wheel keeps its own size, centred horizontally at the bottom of the root.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(wheel, lp);
	}
	
	/**
	 * Sizes the game view once the subclass has set the aspect flags: stretched to the screen,
	 * or scaled to fit inside it, or with crop to fill it; centred.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Screen size is in pixels, and so are the game's getWidth and getHeight.
		DisplayMetrics screen = getResources().getDisplayMetrics();
		int width = screen.widthPixels, height = screen.heightPixels;
		
		if(GameState.shouldMaintainAspect) {
			// Float division. With a 480x320 game on a 320x470 screen, scaleX is 0.667 and scaleY
			// is 1.469.
			float scaleX = (float)width / _engine.getWidth(), scaleY = (float)height / _engine.getHeight();
			// min fits the whole game inside the screen (example: 320x213); max fills the screen
			// and lets one side spill past it (example: 705x470).
			float scale = GameState.shouldCropGameView ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
			// Math.round turns 213.33 into 213. Without shouldMaintainAspect the view keeps the
			// full screen size and is stretched.
			width = Math.round(_engine.getWidth() * scale);
			height = Math.round(_engine.getHeight() * scale);
		}
		
		// Margins centre the view, negative ones where it is cropped.
		int left = (screen.widthPixels - width) / 2, top = (screen.heightPixels - height) / 2;
		// The right and bottom margins take what is left, so margins plus size always equal the
		// screen even when the difference is odd. When cropping, left is -192 and right is -193.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, screen.widthPixels - width - left, screen.heightPixels - height - top);
		_engine.getView().setLayoutParams(lp);
	}
	
	/** Tells the game that the ad is over, so it goes on. */
	public void onAdFinished() {
		// GSAdNetwork.onBackPressed calls this after removing the ad view.
		_engine.adFinished();
	}
	
	/**
	 * The ids, tracking, ad and store hooks are supplied by the build's subclass;
	 * GSIAPManager.initialize reads GetIAPProviderName.
	 */
	public abstract long getAppId();
	public abstract long getUserId_2();
	protected abstract void createProgressImage();
	protected abstract void trackAppInfo(String url);
	protected abstract void trackSceneChange(String from, String to);
	protected abstract void ShowBanner(int cornerId);
	protected abstract void HideBanner();
	protected abstract void InterstitialAdDisplay(int showAdType, boolean skipPrePostgameScene);
	public abstract boolean GameCircleSupported();
	public abstract boolean UsesGameCircleAchievements();
	public abstract boolean UsesGameCircleLeaderboards();
	public abstract String GetIAPProviderName();
	
	protected GSEngine _engine;
	protected GSJoystickManager _joystickManager;
	/**
	 * The base class never assigns or reads _metrics; it is left to the subclass.
	 */
	protected IGSMetrics _metrics;
	/**
	 * createProgressImage sets it, and setUpView adds it as the root's second child.
	 */
	protected ImageView _progressImage;
}
