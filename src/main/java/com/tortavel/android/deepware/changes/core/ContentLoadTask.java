/*
 * Builds the hexagram grid on a background thread, then on the main thread swaps it into the
 * index's tile panel and refreshes the detail panel to match.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;

import com.tortavel.android.deepware.changes.layout.VerticalLayout;

class ContentLoadTask extends AsyncTask {
	final VerticalIndex index;
	
	ContentLoadTask(VerticalIndex index) {
		super();
		
		this.index = index;
	}
	
	/**
	 * The string parameters are not used; the grid comes entirely from the index's own state.
	 */
	protected VerticalLayout loadContent(String... params) {
		return index.buildHexagramGrid();
	}
	
	protected void showContent(VerticalLayout view) {
		// Fade in only the first time content is shown
		if (index.tilePanel.getChildCount() == 0) {
	        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
	        animation.setDuration(200);
	        animation.setFillAfter(true);
	        index.tilePanel.setAnimation(animation);
		}
        
        // Removing first leaves the panel holding only the newly built grid.
        index.tilePanel.removeAllViews();
        index.tilePanel.addChild(view);
        index.refreshDetailPanel();
	}
		
	@Override
	protected Object doInBackground(Object... params) {
		return loadContent((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showContent((VerticalLayout) result);
	}
}
