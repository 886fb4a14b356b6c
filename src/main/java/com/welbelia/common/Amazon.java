/*
 * Tells Amazon devices apart by Build fields: maker "Amazon" with a model starting "KF" is a
 * Kindle Fire, and one starting "AFT" is a Fire TV.
 */
package com.welbelia.common;

import android.os.Build;

/**
 * Amazon device checks; the wrapper looks this class up by name.
 */
public class Amazon {
	public static boolean _isFireTVRemoteSupported;
	
	public static boolean isKindleFire() {
		return "Amazon".equals(Build.MANUFACTURER) && Build.MODEL.startsWith("KF");
	}
	
	public static boolean isFireTV() {
		return "Amazon".equals(Build.MANUFACTURER) && Build.MODEL.startsWith("AFT");
	}
}
