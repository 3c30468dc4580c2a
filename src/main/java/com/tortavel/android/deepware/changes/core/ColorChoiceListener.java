/*
 * Click handler that stores its value under one of two color preference keys, picked by the code
 * it was built with, and then closes the activity.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ColorChoiceListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	int code;
	int value;
	
	public ColorChoiceListener(BaseHexagramActivity activity, int code, int value) {
		this.activity = activity;
		
		this.code = code;
		this.value = value;
	}
	
	@Override
	public void onClick(View clicked) {
		// Codes other than 18 and 19 store nothing, but the activity is still finished below.
		switch (code) {
		case 18:
			activity.setIntPref("color_basic", value);
			break;
		case 19:
			activity.setIntPref("color_advanced", value);
			break;
		}
		
		activity.finish();
	}
}
