/*
 * Click handler that writes its text into the manual hexagram code at its digit index, then lays
 * the manual screen out again.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ManualOptionListener implements View.OnClickListener {
	final FittedManual manual;
	int index;
	String text;

	ManualOptionListener( FittedManual manual_, int index_, String txt_ ) {
		manual = manual_;
		index = index_;
		text = txt_;
	}

	@Override
	public void onClick( View v ) {
		manual.hexagram.setDigit( index, text );
		manual.layoutContent();
	}
}
