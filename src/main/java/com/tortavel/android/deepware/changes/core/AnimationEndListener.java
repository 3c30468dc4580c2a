/*
 * Listens to a fade-out and, when it ends, collapses the given Branch and has the
 * HexagramListActivity lay out its content again; start and repeat do nothing. It also offers a
 * static builder for a horizontal HelperLinearLayout that holds one spacer of the given size.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;

/**
 * When a removed step has faded out, its branch is collapsed and the board laid out again.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final HexagramListActivity activity;
	Branch branch;

	AnimationEndListener(HexagramListActivity activity, Branch branch) {
		this.activity = activity;
		this.branch = branch;
	}

	/**
	 * An empty column one unit wide, where the body page leaves room beside its columns.
	 */
	static HelperLinearLayout buildAnimation(int unit) {
		HelperLinearLayout column = new HelperLinearLayout(null);
		column.setHorizontal();
		column.addSpacer(unit);
		return column;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted, so the tree is rebuilt after this callback returns.
		activity.scrollPanel.post(new Runnable() {
			@Override
			public void run() {
				// Collapsing comes before layoutContent, so the new layout is built without the
				// branch's faded step.
				branch.collapse();
				activity.layoutContent();
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
