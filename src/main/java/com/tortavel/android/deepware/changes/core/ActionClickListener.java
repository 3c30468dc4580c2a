/*
 * Click handler that stores its fixed boolean under its label as a preference on the owning
 * activity, then lays that activity's content out again.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final BaseHexagramActivity owner;
	String label;
	boolean flag;

	public ActionClickListener( BaseHexagramActivity act_, String lab,
			boolean flag_ ) {
		owner = act_;
		label = lab;
		flag = flag_;
	}

	@Override
	public void onClick( View v ) {
		owner.setBooleanPref( label, flag );
		owner.layoutContent();
	}
}
