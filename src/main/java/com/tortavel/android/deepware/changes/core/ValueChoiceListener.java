/*
 * Click handler that forwards its key and value to the activity's startConfirmActivity, which
 * decides what happens next.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

public class ValueChoiceListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	int value;
	String key;
	
	ValueChoiceListener(BaseHexagramActivity activity, String key, int value) {
		this.activity = activity;
		
		this.value = value;
		this.key = key;
	}
	
	@Override
	public void onClick(View clicked) {
		activity.startConfirmActivity(key, value);
	}
}
