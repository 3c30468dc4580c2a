package com.tortavel.android.deepware.changes.layout;

import android.view.View;

/** Layout placed over an activity, optionally wrapping a given view.
 * 
 *
 */
public class OverlayView extends HelperLinearLayout {
	
	final ScaledActivity parent;
	
	/** Basic constructor.
	 * @param parent_in
	 * @param gravity
	 */
	public OverlayView(ScaledActivity parent_in, int gravity){
		super(parent_in);
		parent = parent_in;
		// The overlay fills its frame and places its content by the given gravity.
		gravityHelper.setGravity(gravity);
		sizer.fillParentWeighted();
	}
	
	/** Constructor that allows to add a standard view.
	 * @param parent_in
	 * @param gravity
	 * @param view_in
	 */
	public OverlayView(ScaledActivity parent_in, int gravity, View view_in){
		this(parent_in, gravity);
		addView(view_in);
	}

}
