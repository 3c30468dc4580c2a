/*
 * Click handler that replaces the merged code with its swapSixNine result, then lays the merger
 * screen out again.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
	final FittedCodeMerger merger;

	UndoClickListener( FittedCodeMerger merger_ ) {
		merger = merger_;
	}

	@Override
	public void onClick( View v ) {
		merger.mergeCode.setCode( merger.mergeCode.swapSixNine() );
		merger.layoutContent();
	}
}
