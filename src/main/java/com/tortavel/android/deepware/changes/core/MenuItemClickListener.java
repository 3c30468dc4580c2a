/*
 * Click handler that saves its index as the main menu's last mode, then lays the menu content out
 * again.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final FittedMainMenu menu;
	int index;

	public MenuItemClickListener( FittedMainMenu act, int idx ) {
		menu = act;
		index = idx;
	}

	@Override
	public void onClick( View v ) {
		menu.saveLastMode( index );
		menu.layoutContent();
	}
}
