/*
 * Click handler for one flip button of the code merger. It toggles the digit at its position in
 * the left code (top) or the right code (bottom): 8 becomes 7 and any other digit becomes 8. It
 * then shows the new label, derives the merged digit and lays the merger out again.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import com.tortavel.android.deepware.changes.layout.FlipButton;

class FrontToggleListener implements View.OnClickListener {
	final FittedCodeMerger merger;
	int position;
	FlipButton entry;
	boolean top;

	public FrontToggleListener( FittedCodeMerger merger_, int position_,
			FlipButton fr_, boolean top_ ) {
		merger = merger_;
		position = position_;
		entry = fr_;
		top = top_;
	}

	@Override
	public void onClick( View v ) {
		String curLeft = merger.leftCode.digitAt( position );
		String curRight = merger.rightCode.digitAt( position );
		if ( top ) {
			curLeft = curLeft.equals( "8" ) ? "7" : "8";
			entry.setFront( merger.numberLabelFor( curLeft.charAt( 0 ) ) );
		} else {
			curRight = curRight.equals( "8" ) ? "7" : "8";
			entry.setFront( merger.numberLabelFor( curRight.charAt( 0 ) ) );
		}
		// Equal digits copy through unchanged. Left 8 with right 7 gives 6, and left 7 with right
		// 8 gives 9. Any other unequal pair leaves the merged digit as it was.
		if ( curLeft.equals( curRight ) ) {
			merger.mergeCode.setDigit( position, curLeft );
		} else {
			if ( curLeft.equals( "8" ) && curRight.equals( "7" ) ) {
				merger.mergeCode.setDigit( position, "6" );
			} else {
				if ( curLeft.equals( "7" ) && curRight.equals( "8" ) ) {
					merger.mergeCode.setDigit( position, "9" );
				}
			}
		}
		merger.layoutContent();
	}
}
