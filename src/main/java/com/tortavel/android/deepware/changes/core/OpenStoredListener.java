/*
 * Click handler that saves its index as the main menu's stored mode, then starts the TabbedStored
 * activity from the static application context.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

class OpenStoredListener implements View.OnClickListener {
	final FittedMainMenu menu;
	int index;

	public OpenStoredListener( FittedMainMenu act, int idx ) {
		menu = act;
		index = idx;
	}

	@Override
	public void onClick( View v ) {
		menu.saveStoredMode( index );
		Intent openIntent = new Intent( FittedMainMenu.appContext, TabbedStored.class );
		menu.startActivity( openIntent );
	}
}
