/*
 * An ImageView on the application context with visibility, padding and size helpers. It starts
 * scaled to fit centered, with its bounds kept to the image's aspect ratio, and can switch to
 * stretching.
 */
package com.tortavel.android.deepware.changes.layout;

import android.widget.ImageView;

public class FitImageView extends ImageView {

	final ScaledActivity host;

	public PaddingHelper paddingHelper;
	public ViewSizer sizer;
	public VisibilityHelper visibilityHelper;

	public FitImageView(ScaledActivity host) {
		super(BaseActivity.appContext);
		this.host = host;
		initImage();
	}

	public void initImage() {
		visibilityHelper = new VisibilityHelper(host,this);
		paddingHelper = new PaddingHelper(host,this);
		sizer = new ViewSizer(host,this);
		fitCenter();
		setAdjustViewBounds(true);
	}
	
	public void fitCenter() {
		setScaleType(ScaleType.FIT_CENTER);
	}
	
	public void stretchToFit() {
		// FIT_XY fills both sides and can distort the image.
		setScaleType(ScaleType.FIT_XY);
	}

	public void set(int id) {
		setImageResource(id);
	}

}
