/*
 * Click handler that writes the first three characters of its code into the locator's hexagram
 * code, in order, then lays the locator out again. Reversed clicks fill digits 4 to 6 and other
 * clicks fill digits 1 to 3. For example, "789" that is not reversed sets digit 1 to 7, digit 2 to
 * 8 and digit 3 to 9. The code needs at least three characters.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

public class LocatorClickListener implements View.OnClickListener {
	final FittedLocator locator;
	String code = "";
	boolean reversed = true;

	public LocatorClickListener( FittedLocator activity_, String hex_,
			boolean rev_ ) {
		locator = activity_;
		code = hex_;
		reversed = rev_;
	}

	@Override
	public void onClick( View v ) {
		if ( reversed ) {
			locator.hexagramCode.setDigit( 4, String.valueOf( code.charAt( 0 ) ) );
			locator.hexagramCode.setDigit( 5, String.valueOf( code.charAt( 1 ) ) );
			locator.hexagramCode.setDigit( 6, String.valueOf( code.charAt( 2 ) ) );
		} else {
			locator.hexagramCode.setDigit( 1, String.valueOf( code.charAt( 0 ) ) );
			locator.hexagramCode.setDigit( 2, String.valueOf( code.charAt( 1 ) ) );
			locator.hexagramCode.setDigit( 3, String.valueOf( code.charAt( 2 ) ) );
		}
		locator.layoutContent();
	}
}
