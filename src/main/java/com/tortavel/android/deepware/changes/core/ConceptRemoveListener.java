/*
 * Click handler that stores a null trigram association for the chooser's current hexagram code and
 * static panel mode, then refreshes the chooser layout to show it.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import com.tortavel.android.deepware.changes.model.UserDataStore;

class ConceptRemoveListener implements View.OnClickListener {
	final HorizontalConceptChooser chooser;

	ConceptRemoveListener( HorizontalConceptChooser act ) {
		chooser = act;
	}

	@Override
	public void onClick( View v ) {
		UserDataStore.setTrigramAssociation( HorizontalConceptChooser.appContext,
				chooser.hexagram.getCode(), HorizontalConceptChooser.panelMode, null );
		chooser.refreshLayout();
	}
}
