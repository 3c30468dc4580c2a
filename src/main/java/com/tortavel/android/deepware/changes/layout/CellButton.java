/*
 * A Button on the application context, wired to helpers that act on it with the host's
 * measurements, and given small text, horizontal padding and no text transformation at creation.
 */
package com.tortavel.android.deepware.changes.layout;

import android.widget.Button;

public class CellButton extends Button {

	final ScaledActivity host;

	public PaddingHelper paddingHelper;
	public TextHelper textHelper;
	public TextGravityHelper gravityHelper;
	public VisibilityHelper visibilityHelper;
	public ViewSizer sizer;

	public CellButton(ScaledActivity host) {
		super(BaseActivity.appContext);
		this.host = host;
		initHelpers();
	}

	public void initHelpers() {
		visibilityHelper = new VisibilityHelper(host,this);
		sizer = new ViewSizer(host,this);
		gravityHelper = new TextGravityHelper(host,this);
		paddingHelper = new PaddingHelper(host,this);
		textHelper = new TextHelper(host,this);
		// The static size is read now, so build the button after the host has computed its unit.
		textHelper.setSmallTextSize();
		paddingHelper.applyHorizontalPadding();
		setTransformationMethod(null);
	}

}
