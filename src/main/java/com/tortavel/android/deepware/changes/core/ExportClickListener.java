/*
 * On click it asks the TabbedStored screen for its export text and shares it through an
 * ACTION_SEND chooser, with the app name as subject.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.tortavel.android.deepware.changes.trial.R;

/**
 * Sends the saved casts, as HTML or plain text, through the system chooser.
 */
class ExportClickListener implements View.OnClickListener {
	final TabbedStored stored;

	ExportClickListener(TabbedStored stored) {
		this.stored = stored;
	}

	@Override
	public void onClick(View clicked) {
		String text = stored.buildExportText();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, stored.getString(R.string.app_name));
		// With export_html on, EXTRA_TEXT carries the rendered Spanned for apps that read plain
		// text, and EXTRA_HTML_TEXT carries the markup itself.
		if (stored.shouldExportHtml()) {
			intent.setType("text/html");
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
			intent.putExtra(Intent.EXTRA_HTML_TEXT, text);
		} else {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		stored.startActivity(Intent.createChooser(intent, stored.getString(R.string.share_using)));
	}
}
