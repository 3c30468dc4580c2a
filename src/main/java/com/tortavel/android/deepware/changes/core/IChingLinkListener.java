/*
 * Click handler that asks the main menu to open a fixed book address through openUrl.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class IChingLinkListener implements View.OnClickListener {
	final FittedMainMenu menu;

	IChingLinkListener( FittedMainMenu menu_ ) {
		menu = menu_;
	}

	@Override
	public void onClick( View v ) {
		menu.openUrl( "http://book.vendor.example" );
	}
}
