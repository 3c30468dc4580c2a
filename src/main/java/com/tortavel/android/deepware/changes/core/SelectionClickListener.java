package com.tortavel.android.deepware.changes.core;

import android.view.View;

/** This class implements a listener for cell selections */
public class SelectionClickListener implements View.OnClickListener {
    final HexagramListActivity activity;
	private Branch selection;
    private int position;

    /** Creates a listener for a cell click */
	public SelectionClickListener (HexagramListActivity activity, Branch selection, int position) {
        this.activity = activity;
        this.selection = selection;
        this.position = position;
	}

	/**
	 * The cell is mirrored before the change is propagated. Then the whole layout is rebuilt,
	 * replacing every view that existed before the click.
	 */
	@Override
	public void onClick(View v) {

        // toggle and mirror the cell
        selection.mirrorCell(position);

        // apply general toggling
        selection.propagate(position);

        // redraw the layout
        activity.layoutContent();
	}		
}
