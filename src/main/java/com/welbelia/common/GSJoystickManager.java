/*
 * Maps Android input devices to the game's controller numbers. checkForNewJoysticks appends the id
 * of each new gamepad or joystick to a list. handelButtonEvent looks up the event's device in that
 * list, and its position becomes the controller number passed with the key to GSEngine.
 */
package com.welbelia.common;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the game controllers by device id; the index in the list is the game's controller number.
 */
public class GSJoystickManager {
	private final GSEngine _game;
	private final List<Integer> _joysticks = new ArrayList<Integer>();
	
	public GSJoystickManager(GSEngine game) {
		_game = game;
	}
	
	/** Registers each gamepad or joystick that is not known yet. */
	public void checkForNewJoysticks(InputManager inputManager) {
		for(int id : inputManager.getInputDeviceIds()) {
			// Each call walks every device the InputManager reports, so calling it again only
			// picks up devices not seen before.
			int sources = inputManager.getInputDevice(id).getSources();
			// Each source constant carries class bits as well, so the whole mask is compared, not
			// just any shared bit.
			boolean isJoystick = (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
					|| (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
			
			// Ids are only ever appended, so the first controller is 0, a new one gets the next
			// number, and a controller keeps its number.
			if(isJoystick && !_joysticks.contains(id))
				_joysticks.add(id);
		}
	}
	
	/** Hands a known controller's button, down or up, to the game; false for any other device. */
	public boolean handelButtonEvent(KeyEvent event) {
		int controller = _joysticks.indexOf(event.getDeviceId());
		
		if(controller < 0)
			return false;
		
		// Any action other than ACTION_DOWN counts as up.
		_game.joystickButton(controller, event.getKeyCode(), event.getAction() == KeyEvent.ACTION_DOWN);
		return true;
	}
}
