/*
 * A dialog button handler that finishes the given activity whichever button is pressed;
 * BaseActivity uses it for the permission rationale.
 */
package com.tortavel.android.deepware.changes.layout;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	
	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int button) {
		activity.finish();
	}
	
}
