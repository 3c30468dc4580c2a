/*
 * Click handler that makes its concept the static selectedConcept, which the add- and
 * remove-selected listeners read, then refreshes the chooser layout.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ConceptSelectListener implements View.OnClickListener {
	final HorizontalConceptChooser chooser;
	private String concept;

	public ConceptSelectListener( HorizontalConceptChooser act, String concept_ ) {
		chooser = act;
		concept = concept_;
	}

	@Override
	public void onClick( View v ) {
		HorizontalConceptChooser.selectedConcept = concept;
		chooser.refreshLayout();
	}
}
