/*
 * Tests the screens where a code is entered or found by hand: manual entry, the locator, the
 * merger, fast text, body names and the confirm dialog. Each test touches views reached by
 * child-index paths and checks the code held by the screen, the intents it starts and what a long
 * press keeps. The static helpers group, press, last and assertKeptOnLongPress are shared with the
 * other screen tests, so changes to them reach those tests as well.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.LabelButton;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Entering and finding a hexagram by hand. */
@RunWith(RobolectricTestRunner.class)
public class HandEntryTest {

	@Before
	public void withTexts() {
		Screens.installWithTexts();
	}

	/**
	 * Walks the child indexes in order and casts what it reaches; with no path it returns the view
	 * itself.
	 */
	static ViewGroup group(View view, int... path) {
		for (int index : path) {
			view = ((ViewGroup) view).getChildAt(index);
		}
		return (ViewGroup) view;
	}

	/**
	 * Named for flip buttons, but it is only a touch.
	 */
	static void press(View flipButton) {
		Screens.touch(flipButton);
	}

	static <T extends View> T last(ViewGroup group, Class<T> type) {
		// Scans from the end, so the last child of the type is returned, not the first.
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			if (type.isInstance(group.getChildAt(i))) {
				return type.cast(group.getChildAt(i));
			}
		}
		// Fails with the type's name when no child matches.
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** A tap on the selector shows how to keep; a long press keeps the code with its method and returns to the menu. */
	static void assertKeptOnLongPress(BaseHexagramActivity screen, View selector, int method, String code) {
		Screens.touch(selector);
		assertEquals(screen.getString(R.string.do_long_click_on_octagon_buttons), ShadowToast.getTextOfLatestToast());
		// The plain tap must not start anything.
		assertNull(Screens.next());
		Screens.longTouch(selector);
		// The keep is checked before the start of the menu, since both follow the one long press.
		OracleTest.assertKept(screen, method, code);
		assertEquals(FittedMainMenu.class.getName(), Screens.next().getComponent().getClassName());
	}

	@Test
	public void manualEntrySetsALineFromTheGridAndKeepsTheCode() {
		FittedManual manual = Screens.start(FittedManual.class);
		// Container 0 of the section view holds the grid, and its child 2, 2 holds the digit
		// columns.
		ViewGroup container = group(manual.sectionView, 0);
		ViewGroup digits = group(container, 2, 2);
		// column of the digit 6, counting positions down from 6: position 1 is the last cell
		press(group(digits, 0).getChildAt(5));
		assertEquals("677777", manual.hexagram.getCode());
		assertTrue(Screens.shows(manual, "44:1-1"));
		assertTrue(Screens.shows(manual, "44:1-1 Coming to Meet \u2192 The Creative"));
		// Manual entry keeps its casts with method 2.
		assertKeptOnLongPress(manual, last(group(manual.sectionView, 0), LabelButton.class), 2, "677777");

		manual = Screens.start(FittedManual.class);
		press(group(manual.sectionView, 0, 2, 2, 3).getChildAt(0));
		String second = manual.hexagram.getCode();
		assertEquals('9', second.charAt(5));
		assertKeptOnLongPress(manual, last(group(manual.sectionView, 0), LabelButton.class), 2, second);
		// A fresh menu must show the kept code as its display string followed by its formatted
		// code.
		assertTrue(Screens.shows(Screens.start(FittedMainMenu.class), manual.hexagram.toDisplayString() + " " + manual.formatHexagramCode(manual.hexagram)));
	}

	@Test
	public void locatorFindsTheHexagramOfTwoTrigramsAndOffersItsActions() {
		FittedLocator locator = Screens.start(FittedLocator.class);
		// Nothing is chosen yet, so every character is a star.
		assertEquals("******", locator.hexagramCode.getCode());
		// The first grid sets the last three characters; the first three stay stars until the
		// other grid is touched.
		Screens.touch(group(locator.sectionView, 0, 0).getChildAt(2));
		assertEquals("***878", locator.hexagramCode.getCode());
		Screens.touch(group(locator.sectionView, 4, 1).getChildAt(1));
		// Grid 4 sets the first three characters, completing 877878.
		assertEquals("877878", locator.hexagramCode.getCode());
		assertTrue(Screens.shows(locator, "48"));
		assertTrue(Screens.shows(locator, "The Well"));
		ViewGroup actions = group(locator.secondaryPanel, 0, 1, 0);
		// Action 0 keeps the code with method 5 and action 1 opens the hexagram show, so both
		// indexes matter.
		assertEquals(8, actions.getChildCount());
		press(actions.getChildAt(1));
		Intent show = Screens.next();
		assertEquals(VerticalIndexHexagramShow.class.getName(), show.getComponent().getClassName());
		assertEquals("877878", show.getStringExtra("cod_hex"));
		assertKeptOnLongPress(locator, ((FlipButton) actions.getChildAt(0)).getChildAt(0), 5, "877878");
	}

	/** Each of the 16 trigram cells, clear of the title and the actions, sets its half of the code on a touch. */
	static void touchEveryTrigram() {
		FittedLocator locator = Screens.start(FittedLocator.class);
		// Starts from a full code, so each touch replaces one half and no stars are left.
		locator.hexagramCode.setCode("777777");
		Screens.relayout(locator);
		for (int cell = 0; cell < 16; cell++) {
			ViewGroup grids = locator.sectionView;
			// Cells 0 to 7 lie in the first grid and 8 to 15 in the last; cell % 8 / 4 picks the
			// row and cell % 4 the column, so cell 13 is row 1, column 1 of the last grid.
			View trigram = group(grids, cell < 8 ? 0 : grids.getChildCount() - 1, cell % 8 / 4).getChildAt(cell % 4);
			// Layout is settled again before each measure, as the previous touch changed the code.
			Screens.laidOut(locator);
			boolean landscape = locator.orientation == Configuration.ORIENTATION_LANDSCAPE;
			// Landscape puts the actions in the primary panel and the title in the side panel;
			// portrait uses the secondary and main panels.
			View actions = (landscape ? locator.primaryPanel : locator.secondaryPanel).getChildAt(0);
			assertFalse(Rect.intersects(Screens.onScreen(trigram), Screens.onScreen(actions)));
			assertFalse(Rect.intersects(Screens.onScreen(trigram), Screens.onScreen(landscape ? locator.sidePanel : locator.mainPanel)));
			Screens.touch(trigram);
			String code = locator.hexagramCode.getCode();
			// The first grid writes the last three characters and the last grid the first three;
			// cell 13 expects lineCodes[5] at the start.
			assertEquals(FittedLocator.lineCodes[cell % 8], cell < 8 ? code.substring(3) : code.substring(0, 3));
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void everyTrigramAnswersATouchInPortrait() {
		touchEveryTrigram();
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void everyTrigramAnswersATouchInLandscape() {
		touchEveryTrigram();
	}

	@Test
	public void mergerTogglesBothColumnsSwapsAndKeepsTheMergedCode() {
		FittedCodeMerger merger = Screens.start(FittedCodeMerger.class, Screens.codeIntent(FittedCodeMerger.class, "777777"));
		// The title must be the merger's title.
		assertTrue(Screens.shows(merger, merger.getString(R.string.menu_button_title_merger_3)));
		ViewGroup columns = group(merger.sectionView, 0, 0);
		press(group(columns, 2).getChildAt(5));
		assertEquals("677777", merger.mergeCode.getCode());
		assertTrue(Screens.shows(merger, "44:1-1 Coming to Meet \u2192 The Creative"));
		press(group(merger.sectionView, 0, 0, 4).getChildAt(4));
		assertEquals("697777", merger.mergeCode.getCode());
		// Child 0 exchanges the first two characters, so 697777 becomes 967777.
		press(group(merger.sectionView, 0, 2).getChildAt(0));
		assertEquals("967777", merger.mergeCode.getCode());
		// The merger keeps with method 3, and its selector is child 1 of the same group.
		assertKeptOnLongPress(merger, group(merger.sectionView, 0, 2).getChildAt(1), 3, "967777");
	}

	@Test
	public void fastTextOpensTheChosenLineOrTheRedHexagram() {
		FittedFastText picker = Screens.start(FittedFastText.class, Screens.codeIntent(FittedFastText.class, "677987"));
		Screens.touch(Screens.text(picker, "50 " + picker.getString(R.string.line) + " 1"));
		Intent line = Screens.next();
		assertEquals(VerticalFastText.class.getName(), line.getComponent().getClassName());
		assertEquals("677987", line.getStringExtra("cod_hex"));
		// The -9 default shows the extra is truly set.
		assertEquals(1, line.getIntExtra("selec_linea", -9));
		Screens.touch(Screens.text(picker, "26"));
		assertEquals(7, Screens.next().getIntExtra("selec_linea", -9));

		// With no 6 or 9 there is no line to choose, so the screen at once opens the whole text
		// with selec_linea -1 and finishes.
		FittedFastText still = Screens.start(FittedFastText.class, Screens.codeIntent(FittedFastText.class, "787777"));
		Intent red = Screens.next();
		assertEquals("787777", red.getStringExtra("cod_hex"));
		assertEquals(-1, red.getIntExtra("selec_linea", -9));
		assertTrue(still.isFinishing());
	}

	@Test
	public void bodyNamesAreChosenPerLineAndDigitAndKept() {
		Intent code = Screens.codeIntent(FittedBody.class, "677987");
		FittedBody body = Screens.start(FittedBody.class, code);
		assertTrue(Screens.shows(body, body.getString(R.string.menu_button_title_body_3)));
		String first = body.loadCachedText(1, "6");
		Screens.touch(Screens.text(body, first));
		Intent choose = Screens.next();
		assertEquals(FittedBodyChooser.class.getName(), choose.getComponent().getClassName());
		assertEquals(1, choose.getIntExtra("selec_linea", 0));

		FittedBodyChooser chooser = Screens.start(FittedBodyChooser.class, choose);
		// Picks whichever of the two names is not shown, so the test holds whichever one was
		// cached.
		String other = first.equals("Feet moving") ? "Feet restless" : "Feet moving";
		Screens.touch(Screens.text(chooser, other));
		assertTrue(chooser.isFinishing());
		// The body shows the new name only after a relayout.
		Screens.relayout(body);
		assertTrue(Screens.shows(body, other));
		assertFalse(Screens.shows(body, first));
	}

	@Test
	public void confirmAnswersYesWithItsActionAndNoWithNothing() {
		Intent ask = new Intent().putExtra("selec_text", "Restore?").putExtra("cod_act", 11);
		// setClass changes ask itself, so the second start below reuses that class.
		FittedConfirm yes = Screens.start(FittedConfirm.class, ask.setClass(org.robolectric.RuntimeEnvironment.getApplication(), FittedConfirm.class));
		assertTrue(Screens.shows(yes, "Restore?"));
		// Yes returns RESULT_OK and passes cod_act back unchanged.
		Screens.click(yes, R.string.boton_si);
		assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
		assertEquals(11, shadowOf(yes).getResultIntent().getIntExtra("cod_act", -1));
		FittedConfirm no = Screens.start(FittedConfirm.class, ask);
		// No returns RESULT_CANCELED with no data and finishes.
		Screens.click(no, R.string.boton_no);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
		assertTrue(no.isFinishing());
	}
}
