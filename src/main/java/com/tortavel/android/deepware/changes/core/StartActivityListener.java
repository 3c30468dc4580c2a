/*
 * Click handler that launches the target activity class without extras, using an intent built on
 * the static application context and started through the held activity.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

public class StartActivityListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	Class targetClass;
	
	public StartActivityListener(BaseHexagramActivity activity, Class targetClass) {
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
