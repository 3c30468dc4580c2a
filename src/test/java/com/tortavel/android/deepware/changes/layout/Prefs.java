/*
 * Lets tests read an activity's stored preferences through BaseActivity's getters: a missing key
 * gives null from string and -1 from serial, while flag returns the default passed in.
 */
package com.tortavel.android.deepware.changes.layout;

/** Reads the preferences that BaseActivity keeps to its screens. */
public class Prefs {

	public static String string(BaseActivity screen, String key) {
		return screen.getStringPref(key, null);
	}

	public static long serial(BaseActivity screen, String key) {
		return screen.getLongPref(key, -1);
	}

	public static boolean flag(BaseActivity screen, String key, boolean defaultValue) {
		return screen.getBooleanPref(key, defaultValue);
	}
}
