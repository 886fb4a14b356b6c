package com.welbelia.common;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the native game engine, which is not rebuilt here: it runs no game, has a fixed
 * game size and a plain view, and logs what the player hands it.
 */
public class GSEngine {
	private final View _view;
	
	public GSEngine(Context context) {
		_view = new View(context);
		_view.setBackgroundColor(Color.rgb(30, 60, 140));
	}
	
	public View getView() {
		return _view;
	}
	
	public int getWidth() {
		return 480;
	}
	
	public int getHeight() {
		return 320;
	}
	
	public void keyDown(String key) {
		Log.i("GSEngine", "keyDown " + key);
	}
	
	public void keyUp(String key) {
		Log.i("GSEngine", "keyUp " + key);
	}
	
	public void joystickButton(int controller, int button, boolean down) {
		Log.i("GSEngine", "controller " + controller + " button " + button + (down ? " down" : " up"));
	}
	
	public void setBackButtonSupport(boolean supported) {
		Log.i("GSEngine", "backButtonSupport " + supported);
	}
	
	public void adFinished() {
		Log.i("GSEngine", "adFinished");
	}
}
