/*
 * Declares LabelButton, a DriftingScrollView built from a ScaledActivity host.
 */
package com.tortavel.android.deepware.changes.layout;

/**
 * Scrolling label that a screen builds for a hexagram, a line or a kept cast.
 */
public class LabelButton extends DriftingScrollView {

	public LabelButton(ScaledActivity host) {
		super(host);
	}

}
