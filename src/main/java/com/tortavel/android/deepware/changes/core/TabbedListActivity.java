/*
 * Abstract split screen whose layout pass only calls initScreen. It stores the chosen tab in the
 * resources_mode preference, which getResourcesMode reads back with 0 as default.
 */
package com.tortavel.android.deepware.changes.core;

/**
 * Split screen with tabs: each layout pass runs the screen's initScreen, and the chosen tab is kept
 * as the resources mode.
 */
public abstract class TabbedListActivity extends SplitScreenActivity {

	public abstract void initScreen();

	@Override
	public void layoutContent() {
		initScreen();
	}

	public void selectTab(int tab) {
		setIntPref("resources_mode", tab);
	}

	/** 0 favourites, 1 the others. */
	public int getResourcesMode() {
		return getIntPref("resources_mode", 0);
	}
}
