/*
 * Runnable that sets the taps oracle label from the owner's flags, in order of priority: finished,
 * a new touch, holdFrames above 0, pressed, and otherwise the tap prompt. A finished cast shows
 * the complete message once holdFrames reaches 0, and progress before that.
 */
package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.trial.R;

public class TapsTextUpdater implements Runnable {
	final OracleByTaps taps;
	public TapsTextUpdater(OracleByTaps taps) {
		this.taps = taps;
	}
	@Override
	public void run() {
		if(taps.finished) {
			if(taps.holdFrames == 0) {
				OracleByTaps.oracleLabel.setOptimalText(R.string.taps_oracle_cast_complete);
			} else {
				OracleByTaps.oracleLabel.setOptimalText(taps.formatProgress(OracleByTaps.oracleText.length(), "" + taps.digit));
			}
		} else if(taps.touched) {
			taps.appendDigit();
			// touched is cleared after the append, so each touch adds exactly one digit however
			// often this runs.
			taps.touched = false;
		} else if(taps.holdFrames > 0) {
			OracleByTaps.oracleLabel.setOptimalText(taps.formatProgress(OracleByTaps.oracleText.length(), "" + taps.digit));
		} else if(taps.pressed) {
			OracleByTaps.oracleLabel.setOptimalText(R.string.taps_oracle_raise_finger);
		} else {
			OracleByTaps.oracleLabel.setOptimalText(R.string.taps_oracle_tap_on_circle);
		}
	}	
}
