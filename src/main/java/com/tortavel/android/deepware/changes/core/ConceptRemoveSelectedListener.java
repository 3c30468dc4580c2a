/*
 * Click handler that stores the static selectedConcept as the trigram association for the
 * chooser's current hexagram code and panel mode, then refreshes the chooser layout to show the
 * result.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import com.tortavel.android.deepware.changes.model.UserDataStore;

class ConceptRemoveSelectedListener implements View.OnClickListener {
	final HorizontalConceptChooser chooser;

	ConceptRemoveSelectedListener( HorizontalConceptChooser act ) {
		chooser = act;
	}

	@Override
	public void onClick( View v ) {
		UserDataStore.setTrigramAssociation( HorizontalConceptChooser.appContext,
				chooser.hexagram.getCode(), HorizontalConceptChooser.panelMode,
				HorizontalConceptChooser.selectedConcept );
		chooser.refreshLayout();
	}
}
