/*
 * When a card's fade ends, this posts a StoredItemAnimationPost to the stored screen's scroll
 * view, so the list is rebuilt later rather than inside the animation callback.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

class StoredItemAnimationListener implements Animation.AnimationListener {
	final StoredItemLongClick parent;
	StoredItemAnimationListener(StoredItemLongClick parent) {
		this.parent = parent;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		parent.owner.stored.scroll.post(new StoredItemAnimationPost(this));
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		// nothing
	}
	@Override
	public void onAnimationStart(Animation animation) {
		// nothing
	}
}
