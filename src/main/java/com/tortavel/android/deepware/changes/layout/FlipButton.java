/*
 * Stacks a click-handling image button (back) under a padded image (front) inside a frame, all
 * three sized in the same host units. Click and long-click listeners and the enabled state are
 * passed on to back, which owns them, while front only shows a picture.
 */
package com.tortavel.android.deepware.changes.layout;

public class FlipButton extends FrameContainer {

	public FitImageView front;
	SizedImageButton back;

	public FlipButton(ScaledActivity host) {
		super(host);
		// With -1 ids, setFront and setBack load no image.
		setup(1, 1, -1, -1, null);
	}

	public FlipButton(ScaledActivity host, int backId, int frontId, OnClickListener clickListener) {
		super(host);
		setup(1, 1, backId, frontId, clickListener);
	}

	public FlipButton(ScaledActivity host, float xUnits, float yUnits, int backId, int frontId, OnClickListener clickListener) {
		super(host);
		setup(xUnits, yUnits, backId, frontId, clickListener);
	}

	public void setup(float xUnits, float yUnits, int backId, int frontId, OnClickListener clickListener) {
		front = new FitImageView(host);
		back = new SizedImageButton(host);

		front.sizer.setSizeUnits(xUnits, yUnits);
		front.paddingHelper.applyLargePadding();
		back.sizer.setSizeUnits(xUnits, yUnits);
		back.setOnClickListener(clickListener);

		sizer.setSizeUnits(xUnits, yUnits);

		setFront(frontId);
		setBack(backId);

		// back is added first, so front is drawn on top of it.
		addChild(back).addChild(front);
	}

	public void setBack(int id) {
		// Ids of 0 or less are ignored and leave the current image in place.
		if (id > 0) {
			back.sizer.setBackgroundRes(id);
		}
	}

	public void setFront(int id) {
		if (id > 0) {
			front.set(id);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		back.setOnClickListener(listener);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		back.setOnLongClickListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		back.setEnabled(enabled);
	}

}
