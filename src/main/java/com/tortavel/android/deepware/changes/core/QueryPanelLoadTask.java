/*
 * Calls the menu's buildQueryPanel on a worker thread and, back on the UI thread, replaces
 * queryCell's content with the result. doInBackground and onPostExecute only forward to loadLines
 * and showList, which hold the work.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;

/**
 * Builds the query panel in the background and installs it into queryCell on the UI thread.
 */
class QueryPanelLoadTask extends AsyncTask<String, Void, VerticalLayout> {
	final FittedMainMenu menu;

	QueryPanelLoadTask( FittedMainMenu act ) {
		menu = act;
	}

	protected VerticalLayout loadLines( String... arg0 ) {
		return menu.buildQueryPanel();
	}

	protected void showList( VerticalLayout listLayer ) {
		// Fades in only on the first fill. Later loads replace the content without animation.
		if ( menu.queryCell.getChildCount() == 0 ) {
			// Create animation
			final AlphaAnimation animation = new AlphaAnimation( 0.0f, 1.0f );
			animation.setDuration( 200 );
			// setFillAfter keeps the final full opacity once the fade ends.
			animation.setFillAfter( true );

			menu.queryCell.setAnimation( animation );
		}
		// Clearing before adding keeps queryCell to one child, so the empty check above is true
		// only on the first fill.
		menu.queryCell.removeAllViews();
		menu.queryCell.addChild( listLayer );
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
