/*
 * A timer task that drives AutoScrollView. Its first run posts the starting offset, unless that is
 * -1. Each run then takes one stepAutoScroll step, and the task cancels itself once a step returns
 * false.
 */
package com.tortavel.android.deepware.changes.layout;

import java.util.TimerTask;

class ScrollTask extends TimerTask {
	final AutoScrollView scroller;
	private final int targetPosition;
	private final float stepSize;
	boolean started = false;
	
	ScrollTask(
		AutoScrollView scroller, 
		int targetPosition, 
		float stepSize) 
	{
		this.scroller = scroller;
		this.targetPosition = targetPosition;
		this.stepSize = stepSize;
	}
	
	@Override
	public void run() {
		if(!started) {
			if(targetPosition != -1) {
				scroller.postScrollPosition(targetPosition);
			}
			started = true;
		}
		
		if (!scroller.stepAutoScroll(stepSize)) {
			this.cancel();
		}
	}
}
