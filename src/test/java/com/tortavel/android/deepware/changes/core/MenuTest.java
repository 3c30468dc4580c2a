/*
 * Tests the main menu, from its first launch to every button it offers. Setup is a fresh install
 * without texts, so string resources are compared by their ids. Casts are kept through keepCast,
 * the same path an oracle takes, and the menu is started again afterwards, because a menu already
 * open does not show the new cast. Helpers touch every header control and tool button in both tabs
 * and count them under a portrait and a landscape configuration.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void freshInstall() {
		Screens.install();
	}

	/** Keeps a cast as the oracles do, with a name when one is given. */
	static void keepCast(BaseHexagramActivity screen, String code, int method, String name) {
		// The record is stamped with the current time and the given method.
		CastController cast = new CastController(screen, new CodeRecord(System.currentTimeMillis(), method, new ColorCode(code)));
		// The cast is saved as the last one before the oracle opens, as the oracles do.
		cast.saveLastCast();
		cast.openOracle();
		if (name != null) {
			// A name is stored against code, method and the cast state's serial, the key the
			// stored lists read.
			com.tortavel.android.deepware.changes.model.UserDataStore.saveUserSaved(RuntimeEnvironment.getApplication(), code, method,
					cast.getCastState().getSerial(), name);
		}
	}

	static String target(Intent intent) {
		// Throws if the intent has no component, so it only suits explicit intents.
		return intent.getComponent().getClassName();
	}

	@Test
	public void launchFromTheEntranceCountsOnceAndClearsTheFlag() {
		Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), FittedMainMenu.class).putExtra("from_main", true);
		FittedMainMenu menu = Screens.start(FittedMainMenu.class, fromMain);
		// The menu rewrites from_main to false, so the default true would show if the extra were
		// removed.
		assertFalse(menu.getIntent().getBooleanExtra("from_main", true));
		// The first launch from the entrance starts an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, Screens.next().getAction());
		Screens.start(FittedMainMenu.class, fromMain.putExtra("from_main", true));
		// Even with the flag set again, a second launch starts nothing, so the count lasts beyond
		// the flag.
		assertNull(Screens.next());
	}

	@Test
	public void aFreshInstallShowsTheCastButtonsOnly() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		List<String> shown = Screens.texts(menu.getWindow().getDecorView());
		// With no cast yet, the basic tip shows and the stored section does not.
		assertTrue(shown.contains(menu.getString(R.string.basic_tip)));
		assertFalse(shown.contains(menu.getString(R.string.menu_section_stored)));
		Screens.click(menu, R.string.menu_button_title_coins_6);
		Intent coins = Screens.next();
		assertEquals(OracleByCoins.class.getName(), target(coins));
		// A new cast starts with no extras.
		assertNull(coins.getExtras());
	}

	@Test
	public void tabsSwitchTheButtonsAndKeepTheMode() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		// The tabs show only once a cast is kept.
		keepCast(menu, "777777", 0, null);
		menu = Screens.start(FittedMainMenu.class);
		Screens.click(menu, R.string.advanced);
		// Advanced is mode 2 and basic mode 1, and getLastMode reports the tab last chosen.
		assertEquals(2, menu.getLastMode());
		Screens.click(menu, R.string.menu_button_title_yarrow_3);
		assertEquals(OracleByStalks.class.getName(), target(Screens.next()));
		Screens.click(menu, R.string.menu_button_title_sequencer_6);
		assertEquals(HorizontalSequencer.class.getName(), target(Screens.next()));
		Screens.click(menu, R.string.basic);
		assertEquals(1, menu.getLastMode());
		Screens.click(menu, R.string.menu_button_title_full_6);
		assertEquals(VerticalFullText.class.getName(), target(Screens.next()));

		// Hiding tabs takes effect only after a relayout.
		menu.setBooleanPref("show_tabs", false);
		Screens.relayout(menu);
		assertFalse(Screens.shows(menu, menu.getString(R.string.basic)));

		// A tab built again moves its content to the new row.
		TabEntry tab = new TabEntry(menu, menu.getString(R.string.basic), 0, null);
		tab.buildView();
		// The second build must hold the same content view, moved rather than copied.
		assertEquals(tab.content, tab.buildView().getChildAt(0));
	}

	@Test
	public void aKeptCastShowsOnTheCardAndTheStoredButtonsOpenItsList() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		// Method 6 is the taps method, which is why the selector below opens OracleByTaps.
		keepCast(menu, "677777", 6, "Will it rain?");
		menu = Screens.start(FittedMainMenu.class);
		assertTrue(Screens.shows(menu, "44:1-1 Coming to Meet \u2192 The Creative"));
		assertTrue(Screens.shows(menu, "Will it rain?"));
		menu.setBooleanPref("show_question", false);
		Screens.relayout(menu);
		assertFalse(Screens.shows(menu, "Will it rain?"));

		// The card's title is the relative date of the kept cast's serial; its parent also holds
		// the method selector.
		View title = Screens.text(menu, menu.formatRelativeDate(menu.currentQuery.getSerial()));
		ViewGroup selector = (ViewGroup) title.getParent();
		// The selector is a FlipButton, and its first child takes the touch.
		Screens.touch(((FlipButton) selector.getChildAt(0)).getChildAt(0));
		assertEquals(OracleByTaps.class.getName(), target(Screens.next()));
		Screens.touch(title);
		assertEquals(TabbedStored.class.getName(), target(Screens.next()));
		// The card opens stored mode 1, as archive does; history is mode 0.
		assertEquals(1, menu.getStoredMode());

		Screens.click(menu, R.string.menu_button_title_history_3);
		assertEquals(TabbedStored.class.getName(), target(Screens.next()));
		assertEquals(0, menu.getStoredMode());
		Screens.click(menu, R.string.menu_button_title_archive_3);
		assertEquals(TabbedStored.class.getName(), target(Screens.next()));
		assertEquals(1, menu.getStoredMode());
	}

	@Test
	public void thePraiseLinkOpensItsPageAndTheBlogHidesOutsideSpanish() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		keepCast(menu, "777777", 0, null);
		menu = Screens.start(FittedMainMenu.class);
		Screens.click(menu, R.string.menu_button_title_praise_6);
		assertEquals("http://app.vendor.example/praise", Screens.next().getDataString());
		// Outside Spanish the blog button is absent, not just disabled.
		assertFalse(Screens.shows(menu, menu.getString(R.string.menu_button_title_blog_6)));
	}

	@Test
	@Config(qualifiers = "es")
	public void theBlogLinkShowsInSpanishOnly() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		keepCast(menu, "777777", 0, null);
		menu = Screens.start(FittedMainMenu.class);
		Screens.click(menu, R.string.menu_button_title_blog_6);
		// Under the es qualifier the blog button shows and opens its page.
		assertEquals("http://book.vendor.example", Screens.next().getDataString());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		menu.onBackPressed();
		assertEquals(menu.getString(R.string.press_twice), ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		// After two seconds the first press has lapsed, so the next one counts as a new first
		// press.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		// A press soon after that one ends the screen: three presses in all.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	/** Touches every tool button shown, each of which must show its icon, and counts them. */
	static int touchEveryTool(FittedMainMenu menu) {
		int tools = 0;
		for (CellButton button : Screens.views(menu.getWindow().getDecorView(), CellButton.class)) {
			ViewGroup frame = (ViewGroup) button.getParent();
			// A tool button's frame has an OverlayView icon as its last child; cell buttons
			// without one are not counted.
			View icon = frame.getChildAt(frame.getChildCount() - 1);
			if (icon instanceof OverlayView) {
				// The icon must sit at least as high as the button so the button does not hide it.
				assertTrue(icon.getZ() >= button.getZ());
				Screens.touch(button);
				// Each tool must start something; the button text names the one that failed.
				assertNotNull(button.getText().toString(), Screens.next());
				tools++;
			}
		}
		return tools;
	}

	/** The header's controls and every tool button of both tabs open their screens on a touch. */
	static void touchEveryControl() {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		List<FlipButton> header = Screens.views(menu.getWindow().getDecorView(), FlipButton.class);
		// Header button 0 opens the documentation page and button 1 the settings.
		Screens.touch(header.get(0));
		assertEquals("http://app.vendor.example/doc", Screens.next().getDataString());
		Screens.touch(header.get(1));
		assertEquals(VerticalSettings.class.getName(), target(Screens.next()));
		// A fresh install offers only two tools.
		assertEquals(2, touchEveryTool(menu));

		keepCast(menu, "677777", 6, null);
		menu = Screens.start(FittedMainMenu.class);
		// The menu is started again, and only then does the kept cast show.
		assertTrue(Screens.shows(menu, "44:1-1 Coming to Meet \u2192 The Creative"));
		assertTrue("the tabs stand side by side",
				Screens.onScreen(Screens.text(menu, R.string.advanced)).left >= Screens.onScreen(Screens.text(menu, R.string.basic)).right);
		Screens.click(menu, R.string.advanced);
		// Advanced shows 17 tools and basic 10; adding or removing a tool changes these counts.
		assertEquals(17, touchEveryTool(menu));
		Screens.click(menu, R.string.basic);
		assertEquals(10, touchEveryTool(menu));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void everyControlOpensItsScreenInPortrait() {
		touchEveryControl();
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void everyControlOpensItsScreenInLandscape() {
		touchEveryControl();
	}
}
