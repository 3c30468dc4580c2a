/*
 * Last step of the refresh chain: calls refreshList on the screen, reached through three parent
 * links.
 */
package com.tortavel.android.deepware.changes.core;

class ResourceRefreshTask implements Runnable {
	final ResourceAnimationPost parent;
	ResourceRefreshTask(ResourceAnimationPost parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.parent.parent.resources.refreshList();
	}
}
