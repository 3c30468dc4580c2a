/*
 * Tab click on the resources screen: selects the tab, issues a zero-distance smoothScrollBy and
 * sets scrollReset before layoutContent runs, so that the new layout sees the flag.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ResourceTabClick implements View.OnClickListener {
	final TabbedExternalResources resources;
	int index = 0;
	public ResourceTabClick(TabbedExternalResources resources, int index) {
		this.resources = resources;
		this.index = index;
	}
	@Override
	public void onClick(View clicked) {
		resources.selectTab(index);
		resources.scroll.smoothScrollBy(0, 0);
		resources.scrollReset = true;
		resources.layoutContent();
	}	
}
