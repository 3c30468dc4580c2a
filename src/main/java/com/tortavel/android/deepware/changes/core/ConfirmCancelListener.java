/*
 * Click handler that ends the confirmation activity with RESULT_CANCELED and an empty result
 * intent, so the caller receives no action code.
 */
package com.tortavel.android.deepware.changes.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
	final FittedConfirm activity;

	ConfirmCancelListener( FittedConfirm activity_ ) {
		activity = activity_;
	}

	@Override
	public void onClick( View v ) {
		Intent returnIntent = new Intent();
		activity.setResult( Activity.RESULT_CANCELED, returnIntent );
		activity.finish();
	}

}
