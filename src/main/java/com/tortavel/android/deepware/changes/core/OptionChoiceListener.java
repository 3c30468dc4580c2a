/*
 * Click handler that hands its preset key and value to the activity's openVerticalText; the
 * constructor always replaces the -1 default.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class OptionChoiceListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	int value = -1;
	String key;
	
	public OptionChoiceListener(BaseHexagramActivity activity, String key, int value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}
	
	@Override
	public void onClick(View clicked) {
		activity.openVerticalText(key, value);
	}
}
