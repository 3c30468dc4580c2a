/*
 * A vertical ScrollView that can glide toward a target offset on a timer. startAutoScroll
 * schedules a ScrollTask on a new Timer, and each tick calls stepAutoScroll. A step moves a
 * fractional accumulator part of the way to destinationY and hands the new offset to
 * ScaledActivity.scrollHandler as a message, so the view is not scrolled directly. setDestinationY
 * sets the target, and any touch cancels the task through TouchStopListener.
 */
package com.tortavel.android.deepware.changes.layout;

import android.os.Message;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollView extends ScrollView {
	final ScaledActivity host;
	
	// Panel Functionality
	public VisibilityHelper visibilityHelper;
	public PaddingHelper paddingHelper;
	public ViewSizer sizer;

	// Panel Data
	float scrollAccumulator = 0.0f;

	// Auto Scroll Functionality
	Timer scrollTimer;
	TimerTask scrollTask;
	private int destinationY = 0;


	public AutoScrollView(ScaledActivity host) {
		super(BaseActivity.appContext);
		
		this.host = host;
		initHelpers();
	}
	
	public void initHelpers() {
		visibilityHelper = new VisibilityHelper(host, this);
		paddingHelper = new PaddingHelper(host, this);
		sizer = new ViewSizer(host, this);
		
		sizer.wrapWidthMatchHeight();
	}
	
	public void postScrollPosition(int position) {
	    // what 2 with the view in obj and the offset in arg1 is the same message form that
	    // stepAutoScroll sends.
	    Message msg = new Message();
	    msg.what = 2;
	    msg.obj = this;
	    msg.arg1 = position;
	    
	    ScaledActivity.scrollHandler.sendMessage(msg);
	}
	
	public void startAutoScroll(
		final int initialPosition, 
		final float ratio, 
		long sleepInterval) 
	{
		scrollTimer = new Timer();
		scrollTask = new ScrollTask(this, initialPosition, ratio);
		// The first run happens after one sleepInterval, and later runs follow at that same
		// period.
		scrollTimer.scheduleAtFixedRate(scrollTask, sleepInterval, sleepInterval);
		this.setOnTouchListener(new TouchStopListener(this));
	}
	
	public boolean stepAutoScroll(final float ratio) {
		boolean completed = false;
		// Each step closes the given fraction of the remaining gap. From 0 toward 100 with ratio
		// 0.2, the accumulator goes to 20, then to 36 if the view reached 20. Once its integer
		// part equals the current scroll, the view is sent straight to destinationY and false
		// tells ScrollTask to stop.
		scrollAccumulator += (destinationY - this.getScrollY()) * ratio;
		
	    Message msg = new Message();
	    msg.what = 2;
	    msg.obj = this;

	    if(this.getScrollY() != (int)scrollAccumulator) {
			msg.arg1 = (int)scrollAccumulator;
			ScaledActivity.scrollHandler.sendMessage(msg);
			completed = true;
	    } else {
		    msg.arg1 = destinationY;
		    ScaledActivity.scrollHandler.sendMessage(msg);
		}

		return completed;
	}
	
	public int getDestinationY() {
		return destinationY;
	}

	public void setDestinationY(int destinationY) {
		// Resetting the accumulator makes the next step start from where the view really is.
		this.scrollAccumulator = this.getScrollY();
		this.destinationY = destinationY;
	}
}
