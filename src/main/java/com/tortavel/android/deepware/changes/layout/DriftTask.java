/*
 * A TimerTask that calls the scroller's stepScroll on every tick;
 * DriftingScrollView.startAutoScroll schedules it, and cancelling that timer stops it.
 */
package com.tortavel.android.deepware.changes.layout;

import java.util.TimerTask;

/**
 * Advances the scroller one step per timer tick, on the timer's own thread.
 */
class DriftTask extends TimerTask {
	final DriftingScrollView scroller;

	DriftTask(DriftingScrollView scroller) {
		super();
		this.scroller = scroller;
	}

	@Override
	public void run() {
		scroller.stepScroll();
	}
}
