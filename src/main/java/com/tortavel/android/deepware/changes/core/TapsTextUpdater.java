package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.trial.R;

public class TapsTextUpdater implements Runnable {
	final OracleByTaps taps;
	public TapsTextUpdater(OracleByTaps taps) {
		this.taps = taps;
	}
	@Override
	public void run() {
		// Order matters: finished wins over a pending reset, and pending taps win over finger
		// state.
		if(taps.finished) {
			if(taps.pendingTaps == 0) {
				OracleByTaps.messageView.setOptimalText(R.string.taps_oracle_cast_complete);
			} else {
				OracleByTaps.messageView.setOptimalText(taps.formatProgress(OracleByTaps.castLines.length(), "" + taps.tapCount));
			}
		} else if(taps.resetPending) {
			// A reset only clears the tally; the message is left as it was until the next run.
			taps.clearTally();
			taps.resetPending = false;
		} else if(taps.pendingTaps > 0) {
			OracleByTaps.messageView.setOptimalText(taps.formatProgress(OracleByTaps.castLines.length(), "" + taps.tapCount));
		} else if(taps.fingerDown) {
			OracleByTaps.messageView.setOptimalText(R.string.taps_oracle_raise_finger);
		} else {
			OracleByTaps.messageView.setOptimalText(R.string.taps_oracle_tap_on_circle);
		}
	}	
}
