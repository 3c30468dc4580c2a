/*
 * Base for the oracle's looping threads, whose run loops while running is true. startLoop sets the
 * flag before starting the thread. stopLoop clears it and then interrupts the thread, which breaks
 * any blocking wait.
 */
package com.tortavel.android.deepware.changes.core;

import android.util.Log;

public class LoopThread extends Thread {
	final BaseOracleActivity game;

	boolean running = false;

	public LoopThread( BaseOracleActivity act ) {
		super();
		game = act;
	}

	public void startLoop() {
		setRunning( true );
		start();
	}

	public void setThreadName( String name ) {
		setName( name );
	}

	public void setRunning( boolean flag ) {
		running = flag;
	}

	public void stopLoop() {
		Log.d( BaseOracleActivity.logTag, "Killing Thread" );
		setRunning( false );
		interrupt();
	}
}
