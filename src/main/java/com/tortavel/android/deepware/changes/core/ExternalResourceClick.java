/*
 * Click listener for an external resource row: it stores the resource's key under the preference
 * "ext_resource", then opens the URL that the resource builds from the index given at
 * construction.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

import com.tortavel.android.deepware.changes.model.ResourceEntry;

class ExternalResourceClick implements View.OnClickListener {
	final TabbedExternalResources resources;
	int index = 0;
	ResourceEntry resource;
	public ExternalResourceClick(TabbedExternalResources resources, int index, ResourceEntry res) {
		this.resources = resources;
		this.index = index;
		this.resource = res;
	}	
	@Override
	public void onClick(View clicked) {
		resources.setStringPref("ext_resource", resource.getKey());
		// open the corresponding resource
		resources.openUrl(resource.buildUrl(index));		
	}	
}
