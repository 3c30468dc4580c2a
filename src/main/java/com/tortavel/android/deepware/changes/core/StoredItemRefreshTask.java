/*
 * Last step after a delete fade: returns the stored screen to its entry list and then refreshes
 * its content, reached through three parent links.
 */
package com.tortavel.android.deepware.changes.core;

class StoredItemRefreshTask implements Runnable {
	final StoredItemAnimationPost parent;
	StoredItemRefreshTask(StoredItemAnimationPost parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.parent.owner.stored.showEntryList();
		parent.parent.parent.owner.stored.refreshContent();
	}
}
