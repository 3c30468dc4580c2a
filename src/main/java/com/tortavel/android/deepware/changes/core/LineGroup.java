package com.tortavel.android.deepware.changes.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

		// The entries stand side by side in the order they were added, which their weights keep,
		// wherever selectLine has moved the selected one in the list.
		List row = new ArrayList(lines);
		Collections.sort(row, new Comparator<TabEntry>() {
			@Override
			public int compare(TabEntry first, TabEntry second) {
				return first.getWeight() - second.getWeight();
			}
		});
		for (int i = 0; i < row.size(); i++) {
			layout.addView(((TabEntry) row.get(i)).buildView());
		}

		return layout;
	}

	public void addLine(TabEntry line) {
		// The weight comes from the insertion counter, so reordering never changes it; the third
		// line added gets weight 2.
		line.setWeight(nextPosition);
		nextPosition++;

		lines.add(line);
	}

	// Moves the selected entry to the end of the list
	public void selectLine(TabEntry selected) {
		// The list is rebuilt rather than edited during the loop. Every reference to the selected
		// entry is dropped and one copy is appended. If the entry was not in the list, the list
		// grows by one.
		List remaining = new ArrayList();

		selected.setSelected(true);
		for (TabEntry candidate : (List<TabEntry>) lines) {
			if (candidate != selected) {
				candidate.setSelected(false);
				remaining.add(candidate);
			}
		}

		lines.clear();

		lines.addAll(remaining);
		lines.add(selected);
	}
}
