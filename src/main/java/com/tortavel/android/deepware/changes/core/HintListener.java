/*
 * Click handler that performs no action of its own; it only shows a long toast telling the user to
 * long-click the octagon buttons.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

import com.tortavel.android.deepware.changes.trial.R;

public class HintListener implements View.OnClickListener {
	final BaseHexagramActivity activity;
	
	protected HintListener(BaseHexagramActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View clicked) {
		activity.showLongToast(
				activity.getResources().getString(R.string.do_long_click_on_octagon_buttons));
	}
}
