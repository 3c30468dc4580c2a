/*
 * Click handler that saves a history-size or column-count preference, picked by its option number,
 * and then makes the change take effect.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ConfigChoiceListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	int option;
	int value;
	
	public ConfigChoiceListener(BaseHexagramActivity activity, int option, int value) {
		this.activity = activity;
		
		this.option = option;
		this.value = value;
	}
	
	@Override
	public void onClick(View clicked) {
		switch (option) {
		case 10:
			activity.setIntPref("history_size", value);
			// History size is applied in place, so the activity stays open.
			activity.applyHistorySize();
			
			break;
		case 14:
			activity.setIntPref("cols_land", value);

			// Column counts take effect only when the layout is rebuilt, so the activity finishes
			// and restarts with its own intent; any other option does nothing.
			activity.finish();
			activity.startActivity(activity.getIntent());
			
			break;
		case 15:
			activity.setIntPref("cols_portrait", value);
			
			activity.finish();
			activity.startActivity(activity.getIntent());
			
			break;
		}
	}
}
