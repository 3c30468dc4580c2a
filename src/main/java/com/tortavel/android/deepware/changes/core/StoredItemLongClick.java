/*
 * A long press on a card's delete button removes the record keyed by the cast serial from the
 * named file through LanguageFileManager, clears the screen's selection and fades the card out.
 * StoredItemAnimationListener, StoredItemAnimationPost and StoredItemRefreshTask then rebuild the
 * list.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.trial.R;

class StoredItemLongClick implements View.OnLongClickListener {
	final StoredItemView owner;
	String fileName;
	public StoredItemLongClick(StoredItemView owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}
	@Override
	public boolean onLongClick(View view) {
		// delete record
		LanguageFileManager.removeValue(TabbedStored.appContext, "cranfcom/deepware/changes", fileName, String.valueOf(owner.getCastState().getSerial()));
		// prepare animation
		Animation anim = AnimationUtils.loadAnimation(TabbedStored.appContext, R.anim.desaparicion_alpha);
		anim.setAnimationListener(new StoredItemAnimationListener(this));
		// The selection is cleared before the fade because the record is already gone; the refresh
		// that follows then shows the list instead of the deleted entry.
		owner.stored.currentEntry = null;
		owner.card.clearAnimation();
		owner.card.setAnimation(anim);
		owner.card.startAnimation(anim);
		return true;
	}

}
