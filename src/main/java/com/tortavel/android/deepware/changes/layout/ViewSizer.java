/*
 * Replaces one view's layout parameters to size it in host units, in pixels, or by match and wrap
 * rules, and sets its background. Unit sizes are host.unit times a factor, truncated and fixed
 * when the call is made, and each call replaces the previous parameters, margins included. The
 * weighted variants build LinearLayout parameters, which act as weights only inside a
 * LinearLayout.
 */
package com.tortavel.android.deepware.changes.layout;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewSizer {

	final ScaledActivity host;
	View view = null;

	public ViewSizer(ScaledActivity host, View view) {
		this.host = host;
		this.view = view;
	}

	public void resetSize() {
		// One unit square, e.g. 179 x 179 pixels.
		setSizeUnits(1, 1);
	}

	public void setWidthUnits(float width) {
		// E.g. unit 179 and width 1.5 give (int) 268.5 = 268 pixels; the height wraps the content.
		view.setLayoutParams(new ViewGroup.LayoutParams((int) (host.unit * width), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setSizeUnits(float width, float height) {
		view.setLayoutParams(new ViewGroup.LayoutParams((int) (host.unit * width), (int) (host.unit * height)));
	}

	public void setBackgroundRes(int id) {
		view.setBackgroundResource(id);
	}

	public void setSizePx(int width, int height) {
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}

	@SuppressLint("NewApi")
	public void setBackgroundDrawable(Drawable d) {
		// API 16 introduced setBackground; older versions use the deprecated setter.
		if (Build.VERSION.SDK_INT < 16)
			view.setBackgroundDrawable(d);
		else
			view.setBackground(d);
	}

	public void wrapContent() {
		// Shares ScaledActivity's static instance instead of making a new one.
		view.setLayoutParams(ScaledActivity.wrapWrapParams);
	}

	public void setWidthUnitsMatchHeight(float width) {
		view.setLayoutParams(new ViewGroup.LayoutParams((int) (host.unit * width), ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBackgroundColor(int color) {
		view.setBackgroundColor(color);
	}

	/**
	 * Both sides wrap their content, and the weight shares the LinearLayout parent's free space.
	 */
	public void setWeight(float weight) {
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
	}

	public void wrapContentLinear() {
		view.setLayoutParams(ScaledActivity.wrapWrapWeightParams);
	}

	public void setWidthUnitsWeighted(float width) {
		// Fixed width in units plus weight 1, so the parent's leftover space is also shared out to
		// this view.
		view.setLayoutParams(new LinearLayout.LayoutParams((int) (host.unit * width), ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	public void fillParent() {
		view.setLayoutParams(ScaledActivity.matchMatchParams);
	}

	public void setHeightUnits(float height) {
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (host.unit * height)));
	}

	public void fillParentWeighted() {
		view.setLayoutParams(ScaledActivity.matchMatchWeightParams);
	}

	public void setHeightUnitsWeighted(float height) {
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (host.unit * height), 1));
	}

	public void matchWidthWrapHeight() {
		view.setLayoutParams(ScaledActivity.matchWrapParams);
	}

	public void setHeightUnitsWrapWidth(float height) {
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (host.unit * height)));
	}

	public void matchWidthWrapWeight() {
		view.setLayoutParams(ScaledActivity.matchWrapWeightParams);
	}

	public void wrapWidthMatchHeight() {
		view.setLayoutParams(ScaledActivity.wrapMatchParams);
	}

	public int getViewWidth() {
		// Measured width, which is 0 until the view has been through a measure pass.
		return view.getMeasuredWidth();
	}

}
