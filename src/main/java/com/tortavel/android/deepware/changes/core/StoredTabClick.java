/*
 * Tab click on the stored screen: like the resources tab click, but it also clears currentEntry,
 * so the new tab lays out with no card selected.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class StoredTabClick implements View.OnClickListener {
	final TabbedStored stored;
	int index = 0;
	public StoredTabClick(TabbedStored stored, int index) {
		this.stored = stored;
		this.index = index;
	}
	@Override
	public void onClick(View clicked) {
		stored.selectTab(index);
		stored.currentEntry = null;
		stored.scroll.smoothScrollBy(0, 0);
		stored.scrollReset = true;
		stored.layoutContent();
	}	
}
