/*
 * Click handler that stores a null hexagram association for the chooser's current hexagram code
 * and static panel mode, then refreshes the chooser layout.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import com.tortavel.android.deepware.changes.model.UserDataStore;

class ConceptAddListener implements View.OnClickListener {
	final HorizontalConceptChooser chooser;

	ConceptAddListener( HorizontalConceptChooser act ) {
		chooser = act;
	}

	@Override
	public void onClick( View v ) {
		UserDataStore.setHexagramAssociation( HorizontalConceptChooser.appContext,
				chooser.hexagram.getCode(), HorizontalConceptChooser.panelMode, null );
		chooser.refreshLayout();
	}
}
