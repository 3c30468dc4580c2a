/*
 * Sets padding in pixels on one view, either as raw values or as the host's four padding steps,
 * which grow as multiples of the unit. The single-side setters keep the other three sides at their
 * current values. enable and disable switch the view's enabled state.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.View;

public class PaddingHelper {

	final ScaledActivity host;
	View view = null;

	public PaddingHelper(ScaledActivity host, View view) {
		this.host = host;
		this.view = view;
	}

	public void applyDefaultPadding() {
		// Host padding is read when called; recalculating the unit later does not update the view.
		setPaddingAll(host.padding1);
	}

	public void setPaddingAll(int padding) {
		view.setPadding(padding, padding, padding, padding);
	}

	public void setPaddingEach(int left, int top, int right, int bottom) {
		view.setPadding(left, top, right, bottom);
	}

	public void applyMediumPadding() {
		setPaddingAll(host.padding2);
	}

	public void setPaddingLeft(int padding) {
		view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
	}

	public void applyLargePadding() {
		setPaddingAll(host.padding3);
	}

	public void setPaddingRight(int padding) {
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
	}

	public void applyXLargePadding() {
		setPaddingAll(host.padding4);
	}

	public void setPaddingTop(int padding) {
		view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
	}

	public void applyHorizontalPadding() {
		// Sides are wider than top and bottom: with unit 179, left and right get 35 px and top and
		// bottom get 17 px.
		setPaddingEach(host.padding2, host.padding1, host.padding2, host.padding1);
	}

	public void setPaddingBottom(int padding) {
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
	}

	/**
	 * Lets the view take clicks again.
	 */
	public void enable() {
		view.setEnabled(true);
	}

	/**
	 * The view stays in place but takes no clicks.
	 */
	public void disable() {
		view.setEnabled(false);
	}

}
