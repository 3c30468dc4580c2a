/*
 * A long press toggles a resource's favourite flag between "F" and "N" in UserDataStore, reloads
 * the favourites and fades the row out. When the fade ends, ResourceAnimationListener,
 * ResourceAnimationPost and ResourceRefreshTask chain on to refreshList.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tortavel.android.deepware.changes.model.ResourceEntry;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

class ExternalResourceLongClick implements View.OnLongClickListener {
	final TabbedExternalResources resources;
	ResourceEntry resource;
	View view;
	public ExternalResourceLongClick(TabbedExternalResources resources, ResourceEntry resource, View view) {
		this.resources = resources;
		this.resource = resource;
		this.view = view;
	}
	@Override
	public boolean onLongClick(View clicked) {
		// toggle the favourite flag in UserDataStore
		String flag = resource.isFavourite() ? "N" : "F";
		UserDataStore.setFavourite(TabbedExternalResources.appContext, resource.getKey(), flag);
		Animation anim = AnimationUtils.loadAnimation(TabbedExternalResources.appContext, R.anim.desaparicion_alpha);
		anim.setAnimationListener(new ResourceAnimationListener(this));
		// Favourites are reloaded before the fade starts, so the data already reflects the toggle
		// when the list is refreshed after the animation.
		resources.loadFavourites();
		view.clearAnimation();
		view.setAnimation(anim);
		view.startAnimation(anim);
		// Returning true marks the long press as consumed.
		return true;
	}
}
