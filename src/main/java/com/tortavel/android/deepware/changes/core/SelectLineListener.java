/*
 * Click handler that makes its row the index's selected hexagram and then redraws the detail panel
 * to show it.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

public class SelectLineListener implements View.OnClickListener {
	final VerticalIndex index;
	
	LineButtonFactory line;
	
	public SelectLineListener(VerticalIndex index, LineButtonFactory line) {
		this.index = index;
		this.line = line;
	}
	
	@Override
	public void onClick(View clicked) {
		index.selectedHexagram = line;
		index.refreshDetailPanel();
	}

}
