/*
 * A TextView built with visibility, sizing, gravity, padding and text helpers, which start it at
 * the small text size with default padding. setOptimalText resolves a string resource through the
 * host and calls setText only when the shown text differs.
 */
package com.tortavel.android.deepware.changes.layout;

import android.widget.TextView;

public class OptimalTextView extends TextView {
	public final ScaledActivity host;

	// TextView Functionality
	public VisibilityHelper visibilityHelper;
	public ViewSizer sizer;
	public TextGravityHelper gravityHelper;
	public TextHelper textHelper;
	public PaddingHelper paddingHelper;

	public OptimalTextView(ScaledActivity host) {
		super(BaseActivity.appContext);
		
		this.host = host;
		initHelpers();
	}
	
	public void initHelpers() {
		visibilityHelper = new VisibilityHelper(host, this);
		sizer = new ViewSizer(host, this);
		gravityHelper = new TextGravityHelper(host, this);
		paddingHelper = new PaddingHelper(host, this);
		textHelper = new TextHelper(host, this);

		textHelper.setSmallTextSize();
		paddingHelper.applyDefaultPadding();
	}

	public void setOptimalText(int textResource) {
		setOptimalText(host.getString(textResource));
	}

	public void setOptimalText(String text) {
		// Skipping equal text avoids a needless update of the view.
		if (!this.getText().equals(text)) {
			this.setText(text);
		}
	}

}
