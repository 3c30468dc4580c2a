/*
 * Runnable that clears the main menu's backPressedOnce flag each time it runs.
 */
package com.tortavel.android.deepware.changes.core;

class ResetFlagTask implements Runnable {
	final FittedMainMenu menu;

	ResetFlagTask( FittedMainMenu menu_ ) {
		menu = menu_;
	}

	@Override
	public void run() {
		menu.backPressedOnce = false;
	}
}
