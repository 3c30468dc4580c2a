/*
 * Builds the menu body off the UI thread and places it in menuCell, following the same pattern as
 * the action row and query panel tasks. loadLines casts buildMenuBody's result to VerticalLayout
 * on the worker thread. showList, run from onPostExecute on the UI thread, clears menuCell and
 * adds the result, fading it in only on the first fill.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;

/**
 * Builds the menu body in doInBackground and installs it into menuCell in onPostExecute on the UI
 * thread.
 */
class MenuBodyLoadTask extends AsyncTask<String, Void, VerticalLayout> {
	final FittedMainMenu menu;

	MenuBodyLoadTask( FittedMainMenu act ) {
		menu = act;
	}

	protected VerticalLayout loadLines( String... arg0 ) {
		// Any result other than a VerticalLayout throws ClassCastException here.
		return ( VerticalLayout ) menu.buildMenuBody();
	}

	protected void showList( VerticalLayout listLayer ) {
		// Fades in only when the cell is still empty, which is the first load. Later loads swap
		// content without animation.
		if ( menu.menuCell.getChildCount() == 0 ) {
			// Create animation
			final AlphaAnimation animation = new AlphaAnimation( 0.0f, 1.0f );
			animation.setDuration( 200 );
			animation.setFillAfter( true );

			menu.menuCell.setAnimation( animation );
		}
		// Removing first means a second run replaces the body rather than stacking a copy beneath
		// it.
		menu.menuCell.removeAllViews();
		menu.menuCell.addChild( listLayer );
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
