/*
 * Subclasses share this warning-level logging, which prints only while loggingEnabled is true, and
 * it starts false.
 */
package com.tortavel.android.deepware.changes.layout;

import android.util.Log;

public abstract class LoggingBase {
	public static String logTag = "CcBasicClass";
	private static boolean loggingEnabled = false;
	
	public static void log(String string) {
		if(loggingEnabled) {
			// Appending an empty string turns a null message into the text null.
			Log.w(logTag, string + "");
		}
	}

}
