/*
 * Builds the menu's action row off the UI thread, then puts it into the menu's actionCell.
 * doInBackground forwards to loadLines, which calls buildActionRow on a worker thread.
 * onPostExecute forwards to showList, so all view changes happen on the UI thread.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;

/**
 * Builds the action row in the background and installs it into actionCell on the UI thread.
 */
class ActionRowLoadTask extends AsyncTask<String, Void, VerticalLayout> {
	final FittedMainMenu menu;

	ActionRowLoadTask( FittedMainMenu act ) {
		menu = act;
	}

	protected VerticalLayout loadLines( String... arg0 ) {
		return menu.buildActionRow();
	}

	protected void showList( VerticalLayout listLayer ) {
		// Fades in only when actionCell is empty. Later reloads swap content without animation.
		if ( menu.actionCell.getChildCount() == 0 ) {
			// Create animation
			final AlphaAnimation animation = new AlphaAnimation( 0.0f, 1.0f );
			animation.setDuration( 200 );
			animation.setFillAfter( true );

			menu.actionCell.setAnimation( animation );
		}
		// Clearing first keeps only this one row in actionCell, however many times the task runs.
		menu.actionCell.removeAllViews();
		menu.actionCell.addChild( listLayer );
	}

	@Override
	protected VerticalLayout doInBackground( String... arg0 ) {
		return loadLines( arg0 );
	}

	@Override
	protected void onPostExecute( VerticalLayout listLayer ) {
		showList( listLayer );
	}
}
