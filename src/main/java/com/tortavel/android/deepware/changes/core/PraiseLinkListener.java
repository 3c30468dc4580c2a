/*
 * Click handler that asks the main menu to open a fixed praise address through openUrl.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class PraiseLinkListener implements View.OnClickListener {
	final FittedMainMenu menu;

	PraiseLinkListener( FittedMainMenu menu_ ) {
		menu = menu_;
	}

	@Override
	public void onClick( View v ) {
		menu.openUrl( "http://app.vendor.example/praise" );
	}
}
