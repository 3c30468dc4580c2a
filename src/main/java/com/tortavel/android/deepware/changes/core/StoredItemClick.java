/*
 * Tap handler that StoredItemView attaches as one shared instance to both a card and its
 * cast-number label; it makes that card the screen's currentEntry and redraws the screen.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

public class StoredItemClick implements View.OnClickListener {
	final TabbedStored stored;
	StoredItemView item = null;
	public StoredItemClick(TabbedStored stored, StoredItemView item) {
		this.stored = stored;
		this.item = item;
	}	
	@Override
	public void onClick(View clicked) {
		// Selection is set before refreshContent runs.
		stored.currentEntry = item;
		stored.refreshContent();
	}
}
