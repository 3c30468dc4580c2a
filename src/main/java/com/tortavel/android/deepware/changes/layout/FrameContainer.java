/*
 * A FrameLayout on the application context with visibility, padding and size helpers, starting out
 * filling its parent.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.View;
import android.widget.FrameLayout;

public class FrameContainer extends FrameLayout {

	final ScaledActivity host;

	public PaddingHelper paddingHelper;
	public ViewSizer sizer;
	public VisibilityHelper visibilityHelper;

	public FrameContainer(ScaledActivity host) {
		super(BaseActivity.appContext);
		this.host = host;
		initFrame();
	}

	/**
	 * Returns this so adds chain, as in addChild(a).addChild(b).
	 */
	public FrameContainer addChild(View child) {
		addView(child);
		return this;
	}
	
	public void initFrame() {
		visibilityHelper = new VisibilityHelper(host,this);
		paddingHelper = new PaddingHelper(host,this);
		sizer = new ViewSizer(host,this);
		sizer.fillParent();
	}

}
