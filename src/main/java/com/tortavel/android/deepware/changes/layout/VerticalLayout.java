/*
 * A HelperLinearLayout fixed to vertical orientation that can space its children with an empty
 * divider.
 */
package com.tortavel.android.deepware.changes.layout;

import android.graphics.drawable.GradientDrawable;

public class VerticalLayout extends HelperLinearLayout {

	public VerticalLayout(ScaledActivity host) {
		super(host);
		initLayout();
	}

	public void initLayout() {
		setVertical();
	}

	/**
	 * Leaves gap pixels between the children.
	 */
	public void setSpacing(int gap) {
		GradientDrawable space = new GradientDrawable();
		// Zero width and gap height; SHOW_DIVIDER_MIDDLE draws it only between children.
		space.setSize(0, gap);
		setDividerDrawable(space);
		setShowDividers(SHOW_DIVIDER_MIDDLE);
	}

}
