/*
 * Shows, hides, removes or fades one view; invisible keeps the view's layout space, while gone
 * gives it up.
 */
package com.tortavel.android.deepware.changes.layout;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

public class VisibilityHelper {

	final ScaledActivity host;
	View view = null;

	public VisibilityHelper(ScaledActivity host, View view) {
		this.host = host;
		this.view = view;
	}

	public void makeInvisible() {
		view.setVisibility(View.INVISIBLE);
	}

	@SuppressLint("NewApi")
	public void setAlpha(float alpha) {
		try {
			// Alpha runs from 0 to 1; the fallback maps it to 0..255, e.g. 0.5 gives 127, and
			// leaves views that are not ImageViews unchanged.
			view.setAlpha(alpha);
		} catch (NoSuchMethodError err) {
			// use compat method for older android versions
			try {
				((ImageView) view).setImageAlpha((int)((float)255 * alpha));
			} catch (Exception ignore) {
			}
		}
	}

	public void makeVisible() {
		view.setVisibility(View.VISIBLE);
	}

	public void makeGone() {
		view.setVisibility(View.GONE);
	}

}
