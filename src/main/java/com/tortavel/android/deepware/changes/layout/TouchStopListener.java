/*
 * Stops an AutoScrollView's glide as soon as the user touches it.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.MotionEvent;
import android.view.View;

class TouchStopListener implements View.OnTouchListener {
	final AutoScrollView scroller;
	
	TouchStopListener(AutoScrollView scroller) {
		this.scroller = scroller;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// startAutoScroll sets scrollTask before it installs this listener. Returning false leaves
		// the touch to the ScrollView, so manual scrolling still works.
		scroller.scrollTask.cancel();
		return false;
	}
}
