package com.tortavel.android.deepware.changes.core;

import android.view.View;

/**
 * Keeps the chosen body name for its line and digit, then closes the chooser.
 */
class BodyChoiceClickListener implements View.OnClickListener {
	final FittedBodyChooser chooser;
	int line;
	String digit;
	String name;

	BodyChoiceClickListener(FittedBodyChooser chooser, int line, String digit, String name) {
		this.chooser = chooser;
		this.line = line;
		this.digit = digit;
		this.name = name;
	}

	@Override
	public void onClick(View clicked) {
		chooser.setStringPref("body_" + line + "_" + digit, name);
		chooser.finish();
	}
}
