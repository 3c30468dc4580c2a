/*
 * Click handler that refills the scroller through the combinator, passing textSize as its offset
 * argument, then animates it with startAutoScroll. The scroll position is captured before
 * fillScroller, so the animation starts from where the user was.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import java.util.List;

class ScrollAnimateListener implements View.OnClickListener {
	final HorizontalConceptCombinator combinator;
	AutoScrollView view;
	String title;
	float offset;
	List items;

	public ScrollAnimateListener( HorizontalConceptCombinator act,
			AutoScrollView scroller, List items_, String title, float textSize ) {
		combinator = act;
		view = scroller;
		items = items_;
		this.title = title;
		offset = textSize;
	}

	@Override
	public void onClick( View v ) {
		int scrollPos = view.getScrollY();
		combinator.fillScroller( view, items, title, offset );
		view.startAutoScroll( scrollPos, 0.2f, 50 );
	}
}
