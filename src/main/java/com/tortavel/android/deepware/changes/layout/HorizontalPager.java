package com.tortavel.android.deepware.changes.layout;

import android.widget.HorizontalScrollView;

public class HorizontalPager extends HorizontalScrollView {
	private int destinationX = 0;
	final ScaledActivity host;

	// Panel Functionality
	public VisibilityHelper dragHelper;
	public PaddingHelper flingHelper;
	public ViewSizer snapHelper;

	// Panel Data
	float startX = 0.0f;

	long animDuration = 50;
	
	public HorizontalPager(ScaledActivity host) {
		super(BaseActivity.appContext);
		
		this.host = host;
		initHelpers();
	}
	
	public void initHelpers() {
		dragHelper = new VisibilityHelper(host, this);
		flingHelper = new PaddingHelper(host, this);
		snapHelper = new ViewSizer(host, this);

		snapHelper.matchWidthWrapHeight();
	}
	
	public int getDestinationX() {
		return destinationX;
	}
	
	public void setAutoScrollDestinationX(int value) {
		startX = this.getScrollX();
		destinationX = value;
	}
}
