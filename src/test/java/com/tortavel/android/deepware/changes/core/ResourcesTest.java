/*
 * Drives the external-resources screen through Screens, opening it with a cast code in the intent
 * and reading the texts of its footer list. Two tabs switch the list between modes 0 and 1. Each
 * row holds a title and numbered buttons. The tests touch tabs, number buttons and stars as a
 * person would, then check the started intents, stored preferences and favourites file. Every test
 * starts from a fresh install whose default files were copied, so no list or cache carries over
 * from another test.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.Prefs;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The online resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Before
	public void withTexts() {
		// Runs before each test so the static stores are emptied and the default files exist
		// before any screen reads them.
		Screens.installWithTexts();
	}

	static TabbedExternalResources open(String code) {
		// The code travels in the cod_hex extra. start has already run the screen to resumed,
		// focused and idle, so its list is built when this returns.
		return Screens.start(TabbedExternalResources.class, Screens.codeIntent(TabbedExternalResources.class, code));
	}

	/** The row whose title scroller shows this title. */
	static ViewGroup row(TabbedExternalResources resources, String title) {
		// The label must sit inside resources.footer. The climb stops at the footer's direct
		// child, and from a label outside the footer it would run past the window's top view and
		// fail on the cast.
		View label = Screens.text(resources, title);
		View row = label;
		while (!(row.getParent() == resources.footer)) {
			row = (View) row.getParent();
		}
		return (ViewGroup) row;
	}

	@Test
	public void aMovingCodeListsEveryResourceWithBothNumbers() {
		TabbedExternalResources resources = open("677987");
		List<String> shown = Screens.texts(resources.footer);
		// Tab 0 opens first and shows the cast's code line and the hint about star buttons.
		assertTrue(shown.contains("50:1,4-26"));
		assertTrue(shown.contains(resources.getString(R.string.use_star_buttons_favourites_tab)));
		Screens.click(resources, R.string.menu_button_title_not_favourites_3);
		assertEquals(1, resources.getResourcesMode());
		shown = Screens.texts(resources.footer);
		assertTrue(shown.contains("James Legge (sacred-texts·com)"));
		assertTrue(shown.contains(resources.getString(R.string.responsible_external)));
		// In tab 1 each resource's row carries one button per number; for this code the row holds
		// 50 and 26.
		ViewGroup legge = row(resources, "James Legge (sacred-texts·com)");
		assertTrue(Screens.texts(legge).contains("50"));
		assertTrue(Screens.texts(legge).contains("26"));

		TabbedExternalResources still = open("777777");
		Screens.click(still, R.string.menu_button_title_not_favourites_3);
		// For the code opened in still, the row has exactly one all-digit text and it is 1, so the
		// count rules out a second number.
		assertTrue(Screens.texts(row(still, "James Legge (sacred-texts·com)")).contains("1"));
		assertEquals(1, Screens.texts(row(still, "James Legge (sacred-texts·com)")).stream().filter(t -> t.matches("\\d+")).count());
	}

	/** A touch on the tab, which stands clear of the title panel. */
	static void touchTab(BaseHexagramActivity screen, int tab) {
		View label = Screens.text(screen, tab);
		// The tab's rectangle must not overlap the title panel, since a touch at the tab's centre
		// has to reach the tab itself.
		assertFalse(Rect.intersects(Screens.onScreen(label), Screens.onScreen(screen.mainPanel)));
		Screens.touch(label);
	}

	/**
	 * The qualifiers give a landscape screen 640dp wide and 360dp high at xhdpi. Both the stored
	 * list and the resources list are checked there with real touches.
	 */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void inLandscapeTheTabsOfBothListsStandBesideTheTitleAndTakeATouch() {
		TabbedStored stored = StoredTest.open(0);
		touchTab(stored, R.string.menu_button_title_archive_3);
		assertEquals(1, stored.getStoredMode());
		touchTab(stored, R.string.menu_button_title_export_3);
		assertEquals(2, stored.getStoredMode());
		touchTab(stored, R.string.menu_button_title_history_3);
		assertEquals(0, stored.getStoredMode());
		TabbedExternalResources resources = open("677987");
		touchTab(resources, R.string.menu_button_title_not_favourites_3);
		assertEquals(1, resources.getResourcesMode());
		touchTab(resources, R.string.menu_button_title_favourites_3);
		assertEquals(0, resources.getResourcesMode());
	}

	@Test
	public void aNumberButtonOpensThePageAndIsRememberedAsLastUsed() {
		TabbedExternalResources resources = open("677987");
		resources.selectTab(1);
		// selectTab alone doesn't lay out the new rows; relayout builds them and idles so the
		// number buttons have positions a touch can hit.
		Screens.relayout(resources);
		Screens.touch(Screens.text(row(resources, "James Legge (sacred-texts·com)"), "26"));
		Intent page = Screens.next();
		// The touch starts a view intent for the resource's page and stores the resource's key
		// under ext_resource.
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.sacred-texts.com/ich/ic26.htm", page.getDataString());
		assertEquals("EN_JL_SACRED", Prefs.string(resources, "ext_resource"));
		// A second number touch on another resource makes that one the last used.
		Screens.touch(Screens.text(row(resources, "I Ching with Clarity"), "50"));
		assertEquals("https://www.onlineclarity.co.uk/reading/free-online-i-ching/your-reading/?lines=877787.htm",
				Screens.next().getDataString());

		resources.selectTab(0);
		Screens.relayout(resources);
		List<String> shown = Screens.texts(resources.footer);
		// Back on tab 0, the last-used heading comes before the most recently touched resource's
		// title.
		assertTrue(shown.indexOf(resources.getString(R.string.last_used_resource)) < shown.indexOf("I Ching with Clarity"));
	}

	@Test
	public void aLongPressOnTheStarMovesTheResourceToTheFavourites() {
		TabbedExternalResources resources = open("777777");
		resources.selectTab(1);
		Screens.relayout(resources);
		ViewGroup legge = row(resources, "James Legge (sacred-texts·com)");
		// The star is the last child of the row's second child. The long touch goes to the
		// FlipButton's first child, as in the other long-press tests.
		FlipButton star = (FlipButton) ((ViewGroup) legge.getChildAt(1)).getChildAt(((ViewGroup) legge.getChildAt(1)).getChildCount() - 1);
		Screens.longTouch(star.getChildAt(0));
		// The favourite line is written at once, but the row leaves the list only when its
		// animation ends, so finish runs the animation out before checking.
		assertTrue(Screens.readData("user_favourites").contains("EN_JL_SACRED\tF"));
		Screens.finish(legge.getAnimation());
		assertTrue(!Screens.shows(resources, "James Legge (sacred-texts·com)"));
		Screens.click(resources, R.string.menu_button_title_favourites_3);
		assertTrue(Screens.shows(resources, "James Legge (sacred-texts·com)"));
	}
}
