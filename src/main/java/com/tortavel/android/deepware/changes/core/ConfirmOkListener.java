/*
 * Click handler that ends the confirmation activity with RESULT_OK and passes its actionCode back
 * under the extra key "cod_act" for the calling activity to act on.
 */
package com.tortavel.android.deepware.changes.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmOkListener implements View.OnClickListener {
	final FittedConfirm activity;

	ConfirmOkListener( FittedConfirm activity_ ) {
		activity = activity_;
	}

	@Override
	public void onClick( View v ) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra( "cod_act", activity.actionCode );
		activity.setResult( Activity.RESULT_OK, returnIntent );
		activity.finish();
	}

}
