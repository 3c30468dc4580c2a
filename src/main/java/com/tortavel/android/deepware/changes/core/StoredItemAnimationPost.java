/*
 * Second step after a card is deleted: passes a StoredItemRefreshTask to runOnUiThread, reaching
 * the screen through the long-click and card links.
 */
package com.tortavel.android.deepware.changes.core;

class StoredItemAnimationPost implements Runnable {
	final StoredItemAnimationListener parent;
	StoredItemAnimationPost(StoredItemAnimationListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.owner.stored.runOnUiThread(new StoredItemRefreshTask(this));
	}
}
