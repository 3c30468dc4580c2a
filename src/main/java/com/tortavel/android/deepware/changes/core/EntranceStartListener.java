package com.tortavel.android.deepware.changes.core;

import android.view.View;

class EntranceStartListener implements View.OnClickListener {
	final FittedEntrance entrance;

	EntranceStartListener( FittedEntrance ent ) {
		entrance = ent;
	}

	@Override
	public void onClick( View arg0 ) {
		// Ignores which view was clicked. Every click calls entrance.openMainMenu.
		entrance.openMainMenu();
	}
}
