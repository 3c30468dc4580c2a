/*
 * When the fade started by ExternalResourceLongClick ends, this posts a ResourceAnimationPost to
 * the scroll view's queue, so the refresh runs later rather than inside the animation callback.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

class ResourceAnimationListener implements Animation.AnimationListener {
	final ExternalResourceLongClick parent;
	ResourceAnimationListener(ExternalResourceLongClick parent) {
		this.parent = parent;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		parent.resources.scroll.post(new ResourceAnimationPost(this));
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
