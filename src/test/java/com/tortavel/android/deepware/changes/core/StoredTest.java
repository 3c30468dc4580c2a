/*
 * Tests the stored-casts screen with two history entries made before each test: one written
 * straight to the history an hour back, and one kept through the locator screen. open picks the
 * tab by saving the mode through a menu first, and actions reaches the buttons that appear once a
 * card is selected. Tests select cards by touch, press or long-press the actions, then read the
 * history and saved files, the stored preferences and the started intents.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.Prefs;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The stored casts. */
@RunWith(RobolectricTestRunner.class)
public class StoredTest {

	/**
	 * Serials of the two casts, used to find their lines in the files and lists.
	 */
	long coinsSerial;
	long locatorSerial;

	/** A cast kept by the coins an hour ago, then one kept by the locator. */
	@Before
	public void keepTwoCasts() {
		Screens.installWithTexts();
		// An hour back keeps the coins cast older than the locator's, so it always lists second.
		coinsSerial = System.currentTimeMillis() - 3600000;
		UserDataStore.saveHistory(RuntimeEnvironment.getApplication(), "677987", 0, coinsSerial);
		FittedLocator locator = Screens.start(FittedLocator.class);
		// The locator's code is set and laid out before its keep button is long-pressed. The
		// serial it stored becomes locatorSerial, and the intent it started is drained.
		locator.hexagramCode.setCode("877878");
		Screens.relayout(locator);
		Screens.longTouch(((FlipButton) HandEntryTest.group(locator.secondaryPanel, 0, 1, 0).getChildAt(0)).getChildAt(0));
		locatorSerial = Prefs.serial(locator, "current_hex_time");
		Screens.next();
	}

	static TabbedStored open(int mode) {
		// The mode is saved through a menu so that the stored screen opens on that tab.
		Screens.start(FittedMainMenu.class).saveStoredMode(mode);
		return Screens.start(TabbedStored.class);
	}

	static ViewGroup actions(TabbedStored stored) {
		return HandEntryTest.group(stored.contentPane, 0, 1, 0);
	}

	@Test
	public void theHistoryListsCardsNewestFirstAndTheTabsSwitchLists() {
		TabbedStored stored = open(0);
		List<String> shown = Screens.texts(stored.footer);
		// The header counts two entries, the locator's title lists above the coins one, and the
		// first entry holds the locator's serial.
		assertEquals("2 " + stored.getString(R.string.items), shown.get(0));
		assertTrue(shown.indexOf("48 The Well") < shown.indexOf("50 The Caldron \u2192 The Taming Power of the Great"));
		assertTrue(shown.contains(stored.getString(R.string.divider_today)));
		assertEquals(locatorSerial, ((StoredItemView) stored.entries.get(0)).getCastState().getSerial());

		Screens.click(stored, R.string.menu_button_title_archive_3);
		assertEquals(1, stored.getStoredMode());
		// The saved tab has nothing yet, so it shows the no-casts text.
		assertTrue(Screens.texts(stored.footer).contains(stored.getString(R.string.history_no_casts_saved)));
		Screens.click(stored, R.string.menu_button_title_export_3);
		assertEquals(2, stored.getStoredMode());
		Screens.click(stored, R.string.menu_button_title_history_3);
		assertEquals(0, stored.getStoredMode());
	}

	@Test
	public void openingTrimsTheHistoryToItsSize() {
		// 45 entries with serials 1 to 45, plus the two from setup, make 47. Opening trims the
		// history to 40, dropping serials 1 to 7, so 7 is gone and 8 stays, while both newer casts
		// remain.
		for (long serial = 1; serial <= 45; serial++) {
			UserDataStore.saveHistory(RuntimeEnvironment.getApplication(), "777777", 4, serial);
		}
		TabbedStored stored = open(0);
		assertEquals(40, Screens.readData("user_history").size());
		assertTrue(Screens.readData("user_history").contains(locatorSerial + "\t5\t877878"));
		assertFalse(Screens.readData("user_history").contains("7\t4\t777777"));
		assertTrue(Screens.readData("user_history").contains("8\t4\t777777"));
		assertEquals("40 " + stored.getString(R.string.items), Screens.texts(stored.footer).get(0));
	}

	@Test
	public void aSelectedCardOffersItsActionsAndTexts() {
		TabbedStored stored = open(0);
		// Entry 1 is the coins cast, the older of the two; idle lets the selection build its
		// action panel.
		StoredItemView coins = (StoredItemView) stored.entries.get(1);
		Screens.touch(coins.getCard());
		Screens.idle();
		ViewGroup left = actions(stored);
		// There are five actions, and the first starts the coins oracle.
		assertEquals(5, left.getChildCount());
		HandEntryTest.press(left.getChildAt(0));
		assertEquals(OracleByCoins.class.getName(), Screens.next().getComponent().getClassName());
		// The second group holds eight text buttons; the first opens the full text with the cast's
		// code.
		ViewGroup texts = HandEntryTest.group(stored.contentPane, 0, 1, 1);
		assertEquals(8, texts.getChildCount());
		HandEntryTest.press(texts.getChildAt(0));
		Intent full = Screens.next();
		assertEquals(VerticalFullText.class.getName(), full.getComponent().getClassName());
		assertEquals("677987", full.getStringExtra("cod_hex"));

		Screens.touch(((StoredItemView) stored.entries.get(0)).getCard());
		Screens.idle();
		// For the locator cast, the fourth action is some other view than the FlipButton the coins
		// cast has there.
		assertFalse(actions(stored).getChildAt(3) instanceof FlipButton);
	}

	@Test
	public void namingACastMovesItToTheSavedList() {
		TabbedStored stored = open(0);
		Screens.touch(((StoredItemView) stored.entries.get(1)).getCard());
		Screens.idle();
		// The second action asks for a name. Confirming writes a saved line of serial, method,
		// code and name, and takes the cast off the history.
		HandEntryTest.press(actions(stored).getChildAt(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Will it rain?");
		Screens.touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Screens.idle();
		assertEquals(coinsSerial + "\t0\t677987\tWill it rain?", Screens.readData("user_saved").get(0));
		assertEquals(1, Screens.readData("user_history").size());
		assertEquals("1 " + stored.getString(R.string.items), Screens.texts(stored.footer).get(0));

		// The saved tab then lists the cast by its name.
		Screens.click(stored, R.string.menu_button_title_archive_3);
		assertTrue(Screens.texts(stored.footer).contains("Will it rain?"));
	}

	@Test
	public void aLongPressOnDeleteRemovesTheCastAndListsAgain() {
		TabbedStored stored = open(0);
		Screens.touch(((StoredItemView) stored.entries.get(1)).getCard());
		Screens.idle();
		FlipButton delete = (FlipButton) actions(stored).getChildAt(4);
		// A plain press on delete only shows a toast asking for a long click.
		HandEntryTest.press(delete);
		assertEquals(stored.getString(R.string.do_long_click_on_octagon_buttons), ShadowToast.getTextOfLatestToast());
		// The card is fetched before the long press, because its removal animation runs on this
		// view.
		View card = ((StoredItemView) stored.entries.get(1)).getCard();
		Screens.longTouch(delete.getChildAt(0));
		// The history file loses the line at once; the list header changes only after the card's
		// animation ends.
		assertEquals(1, Screens.readData("user_history").size());
		Screens.finish(card.getAnimation());
		assertEquals("1 " + stored.getString(R.string.items), Screens.texts(stored.footer).get(0));
	}

	@Test
	public void openingACastMakesItTheCurrentOne() {
		TabbedStored stored = open(0);
		Screens.touch(((StoredItemView) stored.entries.get(1)).getCard());
		Screens.idle();
		// A long press on the fourth action makes the cast current: its code, method 0 and serial
		// are stored, and the screen closes.
		Screens.longTouch(((FlipButton) actions(stored).getChildAt(3)).getChildAt(0));
		assertEquals("677987", Prefs.string(stored, "current_hex"));
		assertEquals(0, stored.getIntPref("last_cast", -1));
		assertEquals(coinsSerial, Prefs.serial(stored, "current_hex_time"));
		assertTrue(stored.isFinishing());
		FittedMainMenu menu = Screens.start(FittedMainMenu.class);
		// A menu started afterwards shows that cast's title.
		assertTrue(Screens.shows(menu, "50:1,4-26 The Caldron \u2192 The Taming Power of the Great"));
	}

	@Test
	public void sharingSendsTheCastAsText() {
		TabbedStored stored = open(0);
		StoredItemView coins = (StoredItemView) stored.entries.get(1);
		Screens.touch(coins.getCard());
		Screens.idle();
		// The third action shares through a chooser: plain text, a subject made of the app name
		// and the cast's date, and the same body buildTextExportBody gives with its flag set.
		HandEntryTest.press(actions(stored).getChildAt(2));
		Intent chooser = Screens.next();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(stored.getString(R.string.app_name) + " " + stored.fullDateFormat.format(coinsSerial),
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertEquals(stored.buildTextExportBody(coins.getCastState(), true), text);
		assertTrue(text.contains("Line 1 of The Caldron: offering at this place."));
	}

	@Test
	public void exportSendsTheSavedCastsOldestFirst() {
		// Two saved casts in serial order and one favourite resource, whose links the export
		// includes.
		UserDataStore.saveUserSaved(RuntimeEnvironment.getApplication(), "677987", 0, coinsSerial, "First");
		UserDataStore.saveUserSaved(RuntimeEnvironment.getApplication(), "877878", 5, locatorSerial, "Second");
		UserDataStore.setFavourite(RuntimeEnvironment.getApplication(), "EN_JL_SACRED", "F");
		TabbedStored stored = open(2);
		Screens.click(stored, R.string.export_archived_button);
		Intent send = Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", send.getType());
		String html = send.getStringExtra(Intent.EXTRA_HTML_TEXT);
		// HTML export lists the casts oldest first and links the number 50 to the favourite
		// resource's page.
		assertTrue(html.indexOf("First") < html.indexOf("Second"));
		assertTrue(html.contains("<a href='http://www.sacred-texts.com/ich/ic50.htm'>50</a>"));

		// No (1) for HTML export switches to plain text. The next export is then text, in the same
		// order, with each link written out after its number.
		ViewGroup htmlChoice = (ViewGroup) Screens.text(stored, R.string.settings_item_export_html).getParent();
		Screens.touch(((ViewGroup) htmlChoice.getChildAt(1)).getChildAt(1));
		Screens.idle();
		Screens.click(stored, R.string.export_archived_button);
		send = Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.indexOf("First") < text.indexOf("Second"));
		assertTrue(text.contains("50: http://www.sacred-texts.com/ich/ic50.htm"));
	}
}
