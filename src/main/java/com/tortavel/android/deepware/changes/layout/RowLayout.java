/*
 * Builds a HelperLinearLayout that sets itself horizontal as it is created.
 */
package com.tortavel.android.deepware.changes.layout;

/**
 * HelperLinearLayout laid out as a row.
 */
public class RowLayout extends HelperLinearLayout {

	public RowLayout(ScaledActivity host) {
		super(host);
		setHorizontal();
	}

}
