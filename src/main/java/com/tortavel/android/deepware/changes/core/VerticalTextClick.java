/*
 * Click handler tied to one line index of a VerticalFastText; clicking makes that line the focus
 * and lays the text out again from the top.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class VerticalTextClick implements View.OnClickListener {
	final VerticalFastText text;
	int index = -1;
	public VerticalTextClick(VerticalFastText richText, int index) {
		this.text = richText;
		this.index = index;
	}
	@Override
	public void onClick(View clicked) {
		// change richText focus
		text.lineIndex = index;
		// scroll to top
		text.scroll.scrollTo(0, 0);
		// layout
		text.layoutContent();
	}	
}
