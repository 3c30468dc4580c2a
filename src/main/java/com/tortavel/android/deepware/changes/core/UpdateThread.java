/*
 * Loop thread that calls game.drawFrame repeatedly while running is true, with no pause of its own
 * between calls.
 */
package com.tortavel.android.deepware.changes.core;

public class UpdateThread extends LoopThread {
	final BaseOracleActivity game;

	public UpdateThread( BaseOracleActivity act ) {
		super( act );
		game = act;
	}

	public void run() {
		while ( running )
			game.drawFrame();
	}
}
