package com.tortavel.android.deepware.changes.core;

import java.util.ArrayList;
import java.util.List;

import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;

/**
 * Holds tab entries in display order; each entry's weight keeps the order in which it was added.
 */
public class LineGroup {
	final BaseHexagramActivity activity;

	List lines;
	int nextPosition;

	public LineGroup(BaseHexagramActivity activity) {
		this.activity = activity;
		this.lines = new ArrayList();
		this.nextPosition = 0;
	}

	public HelperLinearLayout buildView() {
		HelperLinearLayout layout = new HelperLinearLayout(activity);
		layout.sizer.wrapContent();
		layout.gravityHelper.center();

		// The entries stand side by side in the order they were added.
		for (int i = 0; i < lines.size(); i++) {
			layout.addView(((TabEntry) lines.get(i)).buildView());
		}

		return layout;
	}

	public void addLine(TabEntry line) {
		// The weight comes from the insertion counter; the third line added gets weight 2.
		line.setWeight(nextPosition);
		nextPosition++;

		lines.add(line);
	}

	// Marks the selected entry and unmarks the others; the order stays, so no tab moves.
	public void selectLine(TabEntry selected) {
		selected.setSelected(true);
		for (TabEntry candidate : (List<TabEntry>) lines) {
			if (candidate != selected) {
				candidate.setSelected(false);
			}
		}
	}
}
