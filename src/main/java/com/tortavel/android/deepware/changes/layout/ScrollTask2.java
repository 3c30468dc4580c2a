package com.tortavel.android.deepware.changes.layout;

import java.util.TimerTask;

/**
 * Advances the scroller one step per timer tick, on the timer's own thread.
 */
class ScrollTask2 extends TimerTask {
	final AutoScrollView2 scroller;

	ScrollTask2(AutoScrollView2 scroller) {
		super();
		this.scroller = scroller;
	}

	@Override
	public void run() {
		scroller.stepScroll();
	}
}
