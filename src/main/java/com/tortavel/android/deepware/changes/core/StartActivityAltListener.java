/*
 * Click handler that starts the given activity class with no extras, building the intent from the
 * shared application context and launching it from the held activity.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

public class StartActivityAltListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	Class targetClass;
	
	public StartActivityAltListener(BaseHexagramActivity activity, Class targetClass) {
		this.activity = activity;
		this.targetClass = targetClass;
	}
	
	@Override
	public void onClick(View clicked) {
		Intent intent = new Intent(BaseHexagramActivity.appContext,
				targetClass);
		activity.startActivity(intent);
	}
}
