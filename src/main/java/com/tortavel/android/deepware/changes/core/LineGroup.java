package com.tortavel.android.deepware.changes.core;

import java.util.ArrayList;
import java.util.List;

import com.tortavel.android.deepware.changes.layout.FrameContainer;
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
		layout.sizer.matchWidthWrapWeight();
		layout.gravityHelper.center();

		FrameContainer group = new FrameContainer(activity);
		for (int i = 0; i < lines.size(); i++) {
			// Entries are added in list order, so after selectLine the selected entry is added
			// last.
			group.addView(((TabEntry) lines.get(i)).buildView());
		}

		layout.addView(group);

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
