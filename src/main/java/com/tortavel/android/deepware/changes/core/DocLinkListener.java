/*
 * Click handler that asks the main menu to open a fixed documentation address through openUrl.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class DocLinkListener implements View.OnClickListener {
	final FittedMainMenu menu;

	DocLinkListener( FittedMainMenu menu_ ) {
		menu = menu_;
	}

	@Override
	public void onClick( View v ) {
		menu.openUrl( "http://app.vendor.example/doc" );
	}
}
