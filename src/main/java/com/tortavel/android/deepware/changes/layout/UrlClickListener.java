/*
 * A click handler that opens its URL through BaseActivity.openUrl; the constructor always replaces
 * the field's default.
 */
package com.tortavel.android.deepware.changes.layout;

import android.view.View;

public class UrlClickListener implements View.OnClickListener {
	final BaseActivity activity;
	String url = "http://vendor.example";
	
	public UrlClickListener(BaseActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.openUrl(url);
	}
	
}
