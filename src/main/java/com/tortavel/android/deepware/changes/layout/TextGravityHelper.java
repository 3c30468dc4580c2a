/*
 * Holds a TextView and sets where its text sits inside it; center() is the Gravity.CENTER
 * shortcut.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.Gravity;
import android.widget.TextView;

public class TextGravityHelper {

	final ScaledActivity host;
	TextView view = null;

	public TextGravityHelper(ScaledActivity host, TextView view) {
		this.host = host;
		this.view = view;
	}

	public void center() {
		view.setGravity(Gravity.CENTER);
	}

	public void setGravity(int gravity) {
		view.setGravity(gravity);
	}

}
