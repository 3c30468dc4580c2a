package com.tortavel.android.deepware.changes.layout;

import android.widget.TextView;

public class OptimalTextView extends TextView {
	public final ScaledActivity host;

	// TextView Functionality
	public VisibilityHelper sizeHelper;
	public ViewSizer paddingHelper;
	public TextGravityHelper spacingHelper;
	public TextHelper gestureHelper;
	public PaddingHelper flingHelper;

	public OptimalTextView(ScaledActivity host) {
		super(BaseActivity.appContext);
		
		this.host = host;
		initHelpers();
	}
	
	public void initHelpers() {
		sizeHelper = new VisibilityHelper(host, this);
		paddingHelper = new ViewSizer(host, this);
		spacingHelper = new TextGravityHelper(host, this);
		flingHelper = new PaddingHelper(host, this);
		gestureHelper = new TextHelper(host, this);

		gestureHelper.setSmallTextSize();
		flingHelper.applyDefaultPadding();
	}

	public void setOptimalText(int textResource) {
		setOptimalText(host.getString(textResource));
	}

	public void setOptimalText(String text) {
		if (!this.getText().equals(text)) {
			this.setText(text);
		}
	}

}
