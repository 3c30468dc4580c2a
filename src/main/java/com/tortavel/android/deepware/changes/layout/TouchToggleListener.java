package com.tortavel.android.deepware.changes.layout;

import android.view.MotionEvent;
import android.view.View;

/** Listener for hold-down events. Toggles auto-scrolling in the DriftingScrollView.
 * 
 *
 */
class TouchToggleListener implements View.OnTouchListener {

	final DriftingScrollView owner;
	
	TouchToggleListener(final DriftingScrollView owner_in){
		owner = owner_in;
	}
	
	@Override
	public boolean onTouch(final View v,final MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) // pause auto-scrolling while held
			owner.autoScroll = false;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) // resume auto-scrolling
			owner.autoScroll = true;
		// Returning false leaves the touch unconsumed, so the view's own scrolling and click
		// handling still run.
		return false;
	}
	
}
