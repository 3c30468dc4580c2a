/*
 * Holds a LinearLayout and sets how it places its children, with center() as a shortcut for
 * Gravity.CENTER.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.Gravity;
import android.widget.LinearLayout;

public class LinearGravityHelper {

	final ScaledActivity host;
	LinearLayout layout = null;

	public LinearGravityHelper(ScaledActivity host, LinearLayout layout) {
		this.host = host;
		this.layout = layout;
	}

	public void center() {
		layout.setGravity(Gravity.CENTER);
	}

	public void setGravity(int gravity) {
		layout.setGravity(gravity);
	}

}
