/*
 * Starts the app from a fresh install without texts, checking the entrance screen, the direct jump
 * to the menu when the splash is off, and the one-time copy of the default files. Each test reads
 * the intents the screens start through Screens.next, so an intent left by an earlier step is
 * drained before the one that matters.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entrance and the first run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void freshInstall() {
		// No default files are copied here, so the first-run test sees them missing.
		Screens.install();
	}

	@Test
	public void entranceShowsItsPartsAndATapOpensTheMenu() {
		FittedEntrance main = Screens.start(Main.class);
		// The entrance frame stacks three overlays, at the top, the centre and the bottom.
		FrameContainer frame = (FrameContainer) main.sectionView.getChildAt(0);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((OverlayView) frame.getChildAt(0)).getGravity());
		assertEquals(Gravity.CENTER, ((OverlayView) frame.getChildAt(1)).getGravity());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((OverlayView) frame.getChildAt(2)).getGravity());

		// A touch on the section opens the menu, marks it as coming from the entrance and closes
		// the entrance.
		Screens.touch(main.sectionView);
		Intent menu = Screens.next();
		assertEquals(FittedMainMenu.class.getName(), menu.getComponent().getClassName());
		assertTrue(menu.getBooleanExtra("from_main", false));
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutTheSplashTheAppGoesStraightToTheMenu() {
		// The first start stores the flag and its started intent is drained. A second entrance
		// that is only created then goes straight to the menu and finishes.
		Screens.start(Main.class).setBooleanPref("show_splash", false);
		Screens.next();
		Main main = Robolectric.buildActivity(Main.class).create().get();
		assertEquals(FittedMainMenu.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void theFirstRunCopiesTheDefaultFilesOnce() {
		// Before any menu start, 7 default files are incomplete; the first menu start copies all
		// of them.
		assertEquals(7, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
		Screens.start(FittedMainMenu.class);
		assertEquals(0, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
		// Index 43 holds the line for number 44, stored as number, tab, title.
		assertEquals("44\tComing to Meet", Screens.readData("default_rw_hexagram_titles").get(43));
		assertEquals("Coming to Meet", BaseHexagramActivity.hexagramTexts.getHexagramTitle(44));

		// A second menu start reads the edited one-line file and leaves it as it is, so the
		// defaults are copied only once.
		Screens.writeData("default_rw_hexagram_titles", "44\tEdited");
		Screens.start(FittedMainMenu.class);
		assertEquals("Edited", BaseHexagramActivity.hexagramTexts.getHexagramTitle(44));
		assertFalse(Screens.readData("default_rw_hexagram_titles").size() > 1);
	}
}
