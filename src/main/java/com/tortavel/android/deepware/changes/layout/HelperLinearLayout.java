/*
 * A LinearLayout on the application context with visibility, padding, gravity and size helpers,
 * starting at wrap-content size. Children and invisible spacers are appended in call order, and
 * the adders return the layout for chaining.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HelperLinearLayout extends LinearLayout {

	final ScaledActivity host;

	public PaddingHelper paddingHelper;
	public LinearGravityHelper gravityHelper;
	public VisibilityHelper visibilityHelper;
	public ViewSizer sizer;

	public HelperLinearLayout(ScaledActivity host) {
		super(BaseActivity.appContext);
		this.host = host;
		initHelpers();
	}

	public HelperLinearLayout addSpacer(int size) {
		ImageView spacer = new ImageView(BaseActivity.appContext);
		spacer.setVisibility(View.INVISIBLE);
		// Orientation is read now, so set it before adding spacers: vertical gives a full-width
		// spacer size pixels tall, horizontal a full-height spacer size pixels wide.
		if (getOrientation() == VERTICAL)
			spacer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, size));
		else
			spacer.setLayoutParams(new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT));
		addView(spacer);
		return this;
	}

	public HelperLinearLayout addChild(View child) {
		addView(child);
		return this;
	}

	public void initHelpers() {
		visibilityHelper = new VisibilityHelper(host,this);
		paddingHelper = new PaddingHelper(host,this);
		gravityHelper = new LinearGravityHelper(host,this);
		sizer = new ViewSizer(host,this);
		sizer.wrapContent();
	}

	public void setVertical() {
		setOrientation(VERTICAL);
	}

	public void setHorizontal() {
		setOrientation(HORIZONTAL);
	}

	public HelperLinearLayout addUnitSpacer() {
		// Uses the unit in pixels at call time; a later unit change does not resize the spacer.
		addSpacer(host.unit);
		return this;
	}

}
