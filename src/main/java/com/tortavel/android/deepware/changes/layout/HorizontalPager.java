/*
 * A horizontal scroll view that fills its parent's width and wraps its height, with the same
 * visibility, padding and sizing helpers as the other panels. setAutoScrollDestinationX records
 * the current offset as startX together with the target, the two ends of a horizontal glide. No
 * scrolling happens here.
 */
package com.tortavel.android.deepware.changes.layout;

import android.widget.HorizontalScrollView;

public class HorizontalPager extends HorizontalScrollView {
	private int destinationX = 0;
	final ScaledActivity host;

	// Panel Functionality
	public VisibilityHelper visibilityHelper;
	public PaddingHelper paddingHelper;
	public ViewSizer sizer;

	// Panel Data
	float startX = 0.0f;

	long animDuration = 50;
	
	public HorizontalPager(ScaledActivity host) {
		super(BaseActivity.appContext);
		
		this.host = host;
		initHelpers();
	}
	
	public void initHelpers() {
		visibilityHelper = new VisibilityHelper(host, this);
		paddingHelper = new PaddingHelper(host, this);
		sizer = new ViewSizer(host, this);

		sizer.matchWidthWrapHeight();
	}
	
	public int getDestinationX() {
		return destinationX;
	}
	
	public void setAutoScrollDestinationX(int value) {
		startX = this.getScrollX();
		destinationX = value;
	}
}
