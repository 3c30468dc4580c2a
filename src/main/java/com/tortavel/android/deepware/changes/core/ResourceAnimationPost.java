/*
 * Second step of the refresh chain: hands a ResourceRefreshTask to runOnUiThread, reaching the
 * screen through the listener and long-click links.
 */
package com.tortavel.android.deepware.changes.core;

class ResourceAnimationPost implements Runnable {
	final ResourceAnimationListener parent;
	ResourceAnimationPost(ResourceAnimationListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.resources.runOnUiThread(new ResourceRefreshTask(this));
	}
}
