/*
 * Runnable that copies the owner's statusText into the shared oracle label; when the owner's state
 * equals 9 it also calls fillCells with tapCount.
 */
package com.tortavel.android.deepware.changes.core;

public class StalksTextUpdater implements Runnable {
	final OracleByStalks stalks;
	public StalksTextUpdater(OracleByStalks stalks) {
		this.stalks = stalks;
	}
	@Override
	public void run() {
		OracleByStalks.oracleLabel.setOptimalText(stalks.statusText);
		if(stalks.state == 9) {
			stalks.fillCells(stalks.tapCount);
		}
	}	
}
