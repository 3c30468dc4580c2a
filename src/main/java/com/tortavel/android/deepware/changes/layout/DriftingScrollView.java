/*
 * A horizontal pager whose single child drifts back and forth on its own. startAutoScroll
 * schedules a DriftTask on a new Timer. On each tick stepScroll checks shouldStop, then sends
 * scrollHandler the next position, one pixel on, and flips direction at either end. Attaching to
 * the window starts the drift when scroll_texts is on, and detaching cancels the timer. setText
 * must set the content before the first tick.
 */
package com.tortavel.android.deepware.changes.layout;

import android.os.Message;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

//horizontal scrollview that causes content to drift left and right, flipping whenever the edge of the content is reached
public class DriftingScrollView extends HorizontalPager {

	Timer timer;
	/**
	 * Direction of the next step; stepScroll flips it whenever an end is reached.
	 */
	boolean scrollingForward = true;
	/**
	 * When false, shouldStop returns true, so ticks do nothing but the timer keeps running.
	 */
	boolean autoScroll = true;
	/**
	 * Keeps onAttachedToWindow from starting a second timer and tells onDetachedFromWindow whether
	 * there is one to cancel.
	 */
	boolean started = false;
	TimerTask scrollTask;
	View content;

	public DriftingScrollView(ScaledActivity host) {
		super(host);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Each tick moves 1 pixel every interval milliseconds. content must be set first, because
	 * shouldStop reads its width.
	 */
	public void startAutoScroll(long interval) {
		started = true;
		timer = new Timer();
		scrollTask = new DriftTask(this);
		animDuration = interval;
		timer.scheduleAtFixedRate(scrollTask, interval, interval);
		setOnTouchListener(new TouchToggleListener(this));
	}

	/**
	 * Keeps going while either width is still 0 or content is wider than the view. Once content
	 * fits, the timer is cancelled for good. With autoScroll off it returns true without
	 * cancelling.
	 */
	public boolean shouldStop() {
		boolean stop = true;
		int viewWidth = sizer.getViewWidth();
		int contentWidth = content.getWidth();
		if (autoScroll) {
			if (viewWidth == 0 || contentWidth == 0) {
				stop = false;
			} else if (viewWidth < contentWidth) {
				stop = false;
			} else {
				timer.cancel();
			}
		}
		return stop;
	}

	/**
	 * Runs on the timer thread, and the scroll is posted to scrollHandler. At each end the
	 * direction flips and that tick does not move.
	 */
	public void stepScroll() {
		if (!shouldStop()) {
			if (scrollingForward) {
				// Example: content 500 wide in a 300-wide view moves forward until scrollX is 200;
				// the next tick only flips direction.
				if (this.getScrollX() < content.getWidth() - sizer.getViewWidth()) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = this;
					msg.arg1 = this.getScrollX() + 1;
					ScaledActivity.scrollHandler.sendMessage(msg);
				} else {
					scrollingForward = !scrollingForward;
				}
			} else {
				if (this.getScrollX() > 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = this;
					msg.arg1 = this.getScrollX() - 1;
					ScaledActivity.scrollHandler.sendMessage(msg);
				} else {
					scrollingForward = !scrollingForward;
				}
			}
		}
	}

	/**
	 * With the "scroll_texts" setting on, the label drifts from the time it is shown, a step every
	 * 50 milliseconds as the other auto-scrolls, until it leaves the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!started && host.getBooleanPref("scroll_texts", false)) {
			startAutoScroll(50L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (started) {
			// A cancelled Timer cannot be scheduled again, which is why startAutoScroll always
			// creates a new one.
			timer.cancel();
			started = false;
		}
	}

	public View getContentView() {
		return content;
	}

	/**
	 * Replaces all children with content, which is the view measured by shouldStop and stepScroll.
	 */
	public void setText(View content) {
		this.content = content;
		removeAllViews();
		addView(content);
	}

}
