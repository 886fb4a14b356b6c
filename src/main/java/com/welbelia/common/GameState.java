/*
 * Static flags that a build sets before the player lays out, read by GSPlayerActivity for the
 * wheel, the aspect and the crop. Static calls pass back-button support and named key presses on
 * to the engine.
 */
package com.welbelia.common;

/**
 * The flags the build sets for the player, and the bridge that hands the game its input.
 */
public class GameState {
	public static boolean shouldUseCustomLoadingWheel;
	public static boolean shouldHandleBackButton;
	public static boolean shouldCropGameView;
	public static boolean shouldMaintainAspect;
	
	/** Tells the running game that the back key reaches it. */
	public static void SetupBackButtonSupport() {
		// Needs a created player; before onCreate, _player is null and this throws.
		GSPlayerActivity._player._engine.setBackButtonSupport(true);
	}
	
	public static void KeyDown(GSEngine game, String key) {
		game.keyDown(key);
	}
	
	public static void KeyUp(GSEngine game, String key) {
		game.keyUp(key);
	}
}
