package com.tortavel.android.deepware.changes.layout;

/**
 * Linear layout that is set to vertical at construction.
 */
public class VerticalLayout extends HelperLinearLayout {

	final ScaledActivity host4;

	public VerticalLayout(ScaledActivity host) {
		super(host);
		host4 = host;
		initLayout();
	}

	public void initLayout() {
		setVertical();
	}

}
