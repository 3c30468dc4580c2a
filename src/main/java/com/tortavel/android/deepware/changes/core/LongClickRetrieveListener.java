/*
 * Long-click handler that records the builder's hexagram with the given code and the current time,
 * saves it as the last cast, opens the oracle and then returns to the main menu.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

import com.tortavel.android.deepware.changes.model.CodeRecord;

class LongClickRetrieveListener implements View.OnLongClickListener {
	final HexagramViewBuilder builder;
	int code;

	public LongClickRetrieveListener(HexagramViewBuilder builder, int code) {
		this.builder = builder;
		this.code = code;
	}

	@Override
	public boolean onLongClick(View clicked) {
		CodeRecord record = new CodeRecord(System.currentTimeMillis(),
				code, builder.hexagram);
		CastController item = new CastController(builder.activity, record);
		item.saveLastCast();
		item.openOracle();
		
		builder.activity.returnToMainMenu();
		
		// Returning true marks the long click as consumed.
		return true;
	}
}
