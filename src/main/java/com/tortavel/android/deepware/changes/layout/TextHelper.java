/*
 * Applies text, typeface, color and size to one TextView. Sizes are raw pixels taken at call time
 * from the static values ScaledActivity computes from its unit, and colors are resolved through
 * the host.
 */
package com.tortavel.android.deepware.changes.layout;

import android.graphics.Typeface;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

public class TextHelper {

	final ScaledActivity host;
	TextView view = null;

	public TextHelper(ScaledActivity host, TextView view) {
		this.host = host;
		this.view = view;
	}

	public void setBoldStyle() {
		// Keeps the current typeface family and asks for bold.
		setTypefaceStyle(view.getTypeface(),Typeface.BOLD);
	}

	public void setTextSizeRaw(float pixels) {
		// COMPLEX_UNIT_PX skips density and font scaling, since these values are already screen
		// pixels.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
	}

	public void setTextResource(int id) {
		view.setText(id);
	}

	public void setTypeface(Typeface tf) {
		view.setTypeface(tf);
	}

	public void setTypefaceStyle(Typeface tf, int style) {
		view.setTypeface(tf,style);
	}

	public void setSpannedText(Spanned spanned) {
		view.setText(spanned);
	}

	public void setText(String s) {
		view.setText(s);
	}

	public void setSmallTextSize() {
		setTextSizeRaw(ScaledActivity.textSizeSmall);
	}

	public void setTextColorRes(int colorResId) {
		view.setTextColor(host.getColorCompat(colorResId));
	}

	public void setMediumTextSize() {
		setTextSizeRaw(ScaledActivity.textSizeMedium);
	}

	public void setLargeTextSize() {
		setTextSizeRaw(ScaledActivity.textSizeLarge);
	}

}
