/*
 * Click handler that stores the static selectedConcept as the hexagram association for the
 * chooser's current hexagram code and panel mode, then refreshes the chooser layout so the change
 * shows.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import com.tortavel.android.deepware.changes.model.UserDataStore;

class ConceptAddSelectedListener implements View.OnClickListener {
	final HorizontalConceptChooser chooser;

	ConceptAddSelectedListener( HorizontalConceptChooser act ) {
		chooser = act;
	}

	@Override
	public void onClick( View v ) {
		UserDataStore.setHexagramAssociation( HorizontalConceptChooser.appContext,
				chooser.hexagram.getCode(), HorizontalConceptChooser.panelMode,
				HorizontalConceptChooser.selectedConcept );
		chooser.refreshLayout();
	}
}
