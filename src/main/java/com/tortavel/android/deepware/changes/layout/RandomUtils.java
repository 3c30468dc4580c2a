/*
 * Returns true when Math.random() is below 0.5, so about half the time.
 */
package com.tortavel.android.deepware.changes.layout;

public class RandomUtils {
	public static boolean randomBoolean() {
		return Math.random() < 0.5;
	}
}
