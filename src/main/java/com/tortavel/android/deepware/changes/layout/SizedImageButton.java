/*
 * An ImageButton on the application context with only a size helper, scaling its image to fit
 * centered with bounds kept to the image's aspect ratio.
 */
package com.tortavel.android.deepware.changes.layout;

import android.widget.ImageButton;

class SizedImageButton extends ImageButton {

	final ScaledActivity host;

	public ViewSizer sizer;

	public SizedImageButton(ScaledActivity host) {
		super(BaseActivity.appContext);
		this.host = host;
		initButton();
	}

	public void initButton() {
		sizer = new ViewSizer(host,this);
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
	}

}
