/*
 * Checks the settings screen: each test opens it on a fresh install with texts, touches a choice
 * as a person would, and then reads the stored preference, the data files or the next started
 * intent. choice and option find buttons by their place beside a label or after a heading, so they
 * depend on the order of views in the settings panels. Several tests then start other screens to
 * see that they follow the new setting through the shared preferences.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.Prefs;
import com.tortavel.android.deepware.changes.model.ChangesConstants;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Opened before each test; the helpers below search its window.
	 */
	VerticalSettings settings;

	@Before
	public void openSettings() {
		Screens.installWithTexts();
		settings = Screens.start(VerticalSettings.class);
	}

	/** The Yes (0) or No (1) button beside the label. */
	View choice(int labelId, int which) {
		// The label's parent holds the Yes and No pair as its second child, in that order.
		ViewGroup dialog = (ViewGroup) Screens.text(settings, labelId).getParent();
		return ((ViewGroup) dialog.getChildAt(1)).getChildAt(which);
	}

	/** The button with this text among the choices that follow the heading. */
	View option(int headingId, int after, String text) {
		View heading = Screens.text(settings, headingId);
		ViewGroup panel = (ViewGroup) heading.getParent();
		// The choice group sits after children past the heading in the same panel, so after must
		// match the layout.
		ViewGroup choices = (ViewGroup) panel.getChildAt(panel.indexOfChild(heading) + after);
		for (int i = 0; i < choices.getChildCount(); i++) {
			// Every child is taken as a CellButton; if none shows the text, the test fails with
			// that text as its message.
			if (text.equals(((CellButton) choices.getChildAt(i)).getText().toString())) {
				return choices.getChildAt(i);
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void aToggleKeepsItsFlagShowsItSelectedAndTheScreensFollow() {
		assertTrue(Screens.shows(settings, settings.getString(R.string.menu_button_title_settings_actions_3)));
		// No (1) turns the titles flag off. The default true passed to Prefs.flag means a false
		// result was really stored, and the actions title disappears from the screen at once.
		Screens.touch(choice(R.string.settings_item_show_screen_titles, 1));
		Screens.idle();
		assertFalse(Prefs.flag(settings, "show_titles", true));
		assertFalse(Screens.shows(settings, settings.getString(R.string.menu_button_title_settings_actions_3)));
		View no = choice(R.string.settings_item_show_screen_titles, 1);
		// The picked button is drawn from the bg_dorado_hover drawable, which is how the choice
		// marks itself selected.
		assertEquals(settings.resolveDrawable("bg_dorado_hover"), shadowOf(no.getBackground()).getCreatedFromResId());

		Screens.touch(choice(R.string.settings_item_show_splash_screen, 1));
		assertFalse(Prefs.flag(settings, "show_splash", true));
		Screens.touch(choice(R.string.settings_item_include_explanations, 1));
		assertFalse(Prefs.flag(settings, "inc_explanations", true));
		// With explanations off, a full-text screen opened afterwards leaves out the explanation
		// line.
		VerticalFullText full = Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "777777"));
		assertFalse(Screens.shows(full, full.getString(R.string.expla_you_obtained)));
	}

	/** How far the menu card's long title has scrolled a moment after the menu shows. */
	static int drift() throws InterruptedException {
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		// The parent of the long title's label is the view whose horizontal scroll is read.
		View title = (View) Screens.text(menu, "50:1,4-26 The Caldron \u2192 The Taming Power of the Great").getParent();
		Screens.laidOut(menu);
		// Real sleeps give the labels' timers time to run, and each idle then runs on the main
		// looper what they posted.
		Thread.sleep(500);
		Screens.idle();
		// Closing the window stops the labels' timers.
		menu.getWindowManager().removeViewImmediate(menu.getWindow().getDecorView());
		Thread.sleep(100);
		Screens.idle();
		// The scroll is read after the window closes and must hold still for 200 ms more, so the
		// returned value is the settled drift.
		int drift = title.getScrollX();
		Thread.sleep(200);
		Screens.idle();
		assertEquals(drift, title.getScrollX());
		return drift;
	}

	/**
	 * Native graphics give text real widths, so the long title can overflow its label on this
	 * narrow portrait screen.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLongTitleDriftsOnlyWithScrollingTextsOn() throws InterruptedException {
		MenuTest.keepCast(settings, "677987", 0, null);
		// With default settings the title doesn't move; choosing Yes (0) for scrolling overflowing
		// texts makes it drift.
		assertEquals(0, drift());
		Screens.touch(choice(R.string.settings_item_scroll_overflowing_texts, 0));
		assertTrue(drift() > 0);
	}

	@Test
	public void aColourSwatchSetsTheModesShadeAndCloses() {
		// The sixth swatch sets mode 1 to colorValues entry 5 and closes the screen.
		int colour = (Integer) ChangesConstants.colorValues.get(5);
		ViewGroup swatches = (ViewGroup) ((ViewGroup) Screens.text(settings, R.string.basic).getParent()).getChildAt(1);
		Screens.touch(swatches.getChildAt(5));
		assertEquals(colour, settings.getModeColor(1));
		assertTrue(settings.isFinishing());
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		View body = menu.sectionView.getChildAt(0);
		// A menu started afterwards paints its first section with shadeColor of that colour and 9.
		assertEquals(menu.shadeColor(colour, 9), ((android.graphics.drawable.ColorDrawable) body.getBackground()).getColor());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void columnsSetTheWidthDivisorTheMenuLaysOutBy() {
		// The menu that opened the settings waits behind them.
		ActivityController<FittedMainMenu> behind = Robolectric.buildActivity(FittedMainMenu.class).setup();
		// Focus is given and then taken away, and the menu is paused and stopped, which is its
		// state behind the settings; the intents it started are then dropped.
		behind.windowFocusChanged(true);
		behind.windowFocusChanged(false).pause().stop();
		Screens.idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// Option 12 sits three children after the display heading. Choosing it stores
		// cols_portrait and makes the settings screen start itself again.
		Screens.touch(option(R.string.settings_pantalla, 3, "12"));
		assertEquals(12, settings.getIntPref("cols_portrait", 9));
		Intent again = Screens.next();
		assertEquals(VerticalSettings.class.getName(), again.getComponent().getClassName());

		// Back at the menu, its window lays out again and it restarts once with the new count.
		behind.restart().start().resume().windowFocusChanged(true);
		// Laid out again after resuming, the menu starts one fresh copy of itself, and the null
		// check proves it does so only once.
		Screens.idle();
		Screens.laidOut(behind.get());
		assertEquals(FittedMainMenu.class.getName(), Screens.next().getComponent().getClassName());
		assertNull(Screens.next());
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		// The new menu divides the width by 12. The expected unit of 60 equals 720 px, the 360dp
		// width at xhdpi's factor of 2, divided by 12.
		assertEquals(12, menu.portraitWidthDivisor);
		assertEquals(60, menu.unit);
	}

	@Test
	public void theHistorySizeKeepsTheNewestEntries() {
		// 25 entries with serials 1 to 25. A size of 20 drops the five oldest, so serial 5 is gone
		// and 6 stays.
		for (long serial = 1; serial <= 25; serial++) {
			UserDataStore.saveHistory(settings, "777777", 0, serial);
		}
		Screens.touch(option(R.string.settings_section_history_options, 1, "20"));
		assertEquals(20, settings.getIntPref("history_size", 40));
		java.util.List<String> kept = Screens.readData("user_history");
		assertEquals(20, kept.size());
		assertFalse(kept.contains("5\t0\t777777"));
		assertTrue(kept.contains("6\t0\t777777"));
	}

	@Test
	public void restoringTheTextsAsksFirstAndActsOnYesOnly() {
		Screens.touch(Screens.text(settings, R.string.settings_item_texts_management));
		// Restoring first asks, through the confirm screen started for a result and tagged with
		// action code 11.
		ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(FittedConfirm.class.getName(), ask.intent.getComponent().getClassName());
		assertEquals(11, ask.intent.getIntExtra("cod_act", -1));

		// A cancel leaves every default file in place. An OK carrying code 11 leaves 7 files
		// incomplete, and the next menu start copies them back.
		shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_CANCELED, new Intent());
		assertEquals(0, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
		shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("cod_act", 11));
		assertEquals(7, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
		Screens.start(FittedMainMenu.class);
		assertEquals(0, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
	}

	@Test
	public void clearingEmptiesTheHistoryOrTheSavedCasts() {
		UserDataStore.saveHistory(settings, "777777", 0, 1L);
		UserDataStore.saveUserSaved(settings, "888888", 0, 2L, "Kept");
		Screens.touch(Screens.text(settings, R.string.menu_button_title_history_3));
		ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
		// OK is answered with the same action code the request carried, as the confirm screen
		// would return it.
		shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("cod_act", ask.intent.getIntExtra("cod_act", -1)));
		// Only the history is emptied; the saved cast stays.
		assertTrue(Screens.readData("user_history").isEmpty());
		assertEquals(1, Screens.readData("user_saved").size());
	}

	@Test
	public void actionButtonsStartTheirIntents() {
		// Share opens a chooser whose wrapped intent is a send.
		Screens.click(settings, R.string.settings_item_share_this_app);
		Intent share = Screens.next();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Screens.click(settings, R.string.settings_item_more_cranfcom_apps);
		// Each link item starts a view intent for its own page.
		assertEquals("http://apps.vendor.example", Screens.next().getDataString());
		Screens.click(settings, R.string.settings_item_visit_cranfcom);
		assertEquals("http://vendor.example", Screens.next().getDataString());
		Screens.click(settings, R.string.settings_item_policies);
		assertEquals("http://policies.vendor.example", Screens.next().getDataString());
		Screens.click(settings, R.string.settings_item_send_mail);
		// Mail also goes through a chooser, whose wrapped intent carries the mail type.
		Intent mail = (Intent) Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		Screens.click(settings, R.string.settings_item_show_credits);
		assertEquals(VerticalCredits.class.getName(), Screens.next().getComponent().getClassName());
	}
}
