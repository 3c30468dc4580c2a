/*
 * Robolectric tests that open the reading screens and check the texts each one shows. Each test
 * starts a screen through Screens.start, usually with an intent that Screens.codeIntent builds
 * around a six-character cast code. It then gathers every text in the window through shown and
 * checks for exact strings or their order. Several tests touch views found by child position, so
 * the asserted indexes follow the screens' layout order, and moving a child shifts them. The
 * static BaseHexagramActivity.hexagramTexts cache is shared between screens, so a test that
 * rewrites data files must clear it.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Reading the texts. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

	@Before
	public void withTexts() {
		// Runs before every test; the exact strings asserted below depend on the data this call
		// sets up.
		Screens.installWithTexts();
	}

	static List<String> shown(android.app.Activity screen) {
		// Reads from the decor view rather than the content view, so texts in the bars and panels
		// around the content count too; the moving-cast test relies on the list's order through
		// indexOf.
		return Screens.texts(screen.getWindow().getDecorView());
	}

	@Test
	public void fullTextOfAStillCastShowsItsTitleDrawingAndText() {
		VerticalFullText full = Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "777777"));
		List<String> texts = shown(full);
		assertTrue(texts.contains(full.getString(R.string.static_hexagram)));
		assertTrue(texts.contains("THE CREATIVE"));
		assertTrue(texts.contains("The Creative: a time of strength and heaven."));
		assertTrue(texts.contains(full.getString(R.string.expla_you_obtained)));
		// A still cast has no changing lines, so that heading must be absent.
		assertFalse(texts.contains(full.getString(R.string.changing_lines)));
		// the other names leave out the title, and the concepts the boards draw from keep it
		assertTrue(texts.contains("Heaven, Strength."));
		// List 0 holds the hexagram concepts; the title must stay there even though the shown
		// names line drops it.
		assertTrue(BaseHexagramActivity.hexagramTexts.getConceptList(0, "777777").contains("The Creative"));

		// the title given twice is left out both times
		Screens.writeData("default_concepts_hexagram", "1\tThe Creative", "1\tTHE CREATIVE", "1\tHeaven");
		// Clearing the shared cache makes the next screen read the rewritten concepts instead of
		// the earlier lists; both the mixed-case and the upper-case title lines are dropped, which
		// leaves only Heaven.
		BaseHexagramActivity.hexagramTexts = null;
		assertTrue(shown(Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "777777"))).contains("Heaven."));
	}

	@Test
	public void fullTextOfAMovingCastReadsPrimaryLinesAndSecondary() {
		VerticalFullText full = Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "677987"));
		List<String> texts = shown(full);
		int primary = texts.indexOf(full.getString(R.string.primary_hexagram));
		int lines = texts.indexOf(full.getString(R.string.changing_lines));
		int secondary = texts.indexOf(full.getString(R.string.secondary_hexagram));
		// The three headings must appear in this order; a missing heading gives -1 and fails
		// either the first check or the ordering.
		assertTrue(primary >= 0 && primary < lines && lines < secondary);
		assertTrue(texts.indexOf("Line 1 of The Caldron: offering at this place.") > lines);
		assertTrue(texts.indexOf("Line 4 of The Caldron: transformation at this place.") > lines);
		assertTrue(texts.indexOf("The Taming Power of the Great: a time of restraint of force and accumulation.") > secondary);
		assertTrue(texts.contains(full.getString(R.string.expla_changing_lines_function)));
	}

	@Test
	public void theFullTextFollowsTheModeAndTheToggles() {
		VerticalFullText full = Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "777777"));
		// Mode 2 drops the explanation once the screen is laid out again; relayout applies the
		// mode without a new start.
		full.saveLastMode(2);
		Screens.relayout(full);
		assertFalse(shown(full).contains(full.getString(R.string.expla_you_obtained)));
		full.setBooleanPref("show_graphic", false);
		full.setBooleanPref("show_titles", false);
		// With both toggles off, a fresh start lists the code 777777 itself and hides the menu
		// title, so the preferences outlive the screen that set them.
		full = Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "777777"));
		assertTrue(shown(full).contains("777777"));
		assertFalse(shown(full).contains(full.getString(R.string.menu_button_title_full_3)));
	}

	@Test
	public void theFooterMenuSlidesItsPanelInAndOut() {
		VerticalFullText full = Screens.start(VerticalFullText.class, Screens.codeIntent(VerticalFullText.class, "777777"));
		assertEquals(View.GONE, full.contentPanel.getVisibility());
		// The footer menu is the third child of the bottom bar, and its first child takes the
		// touch.
		FlipButton menu = (FlipButton) full.bottomBar.getChildAt(2);
		Screens.touch(menu.getChildAt(0));
		assertEquals(View.VISIBLE, full.contentPanel.getVisibility());
		Screens.touch(menu.getChildAt(0));
		// Hiding runs an animation on the main panel, and the content panel turns GONE only when
		// that animation ends, so it is finished by hand before the check.
		Screens.finish(full.mainPanel.getAnimation());
		assertEquals(View.GONE, full.contentPanel.getVisibility());
	}

	@Test
	public void lineDetailShowsTheLineAndThePadMovesBetweenLines() {
		Intent line = Screens.codeIntent(VerticalFastText.class, "697777").putExtra("selec_linea", 1);
		VerticalFastText detail = Screens.start(VerticalFastText.class, line);
		assertTrue(shown(detail).contains("Hexagram 44 line 1"));
		assertTrue(shown(detail).contains("Line 1 (6)"));
		assertTrue(shown(detail).contains("Line 1 of Coming to Meet: temptation at this place."));
		ViewGroup pad = HandEntryTest.group(detail.padView, 0, 1);
		HandEntryTest.press(HandEntryTest.group(pad, 2).getChildAt(0));
		assertTrue(shown(detail).contains("Hexagram 44 line 2"));
		View unmarked = HandEntryTest.group(detail.padView, 0, 1, 1).getChildAt(3);
		// Child 3 of the pad row gets no click listener, so it cannot be pressed.
		assertFalse(unmarked.hasOnClickListeners());
		Screens.touch(HandEntryTest.group(detail.padView, 0, 1, 1).getChildAt(7));
		// Index 7 lies past the six lines and shows a whole hexagram, 13, instead of a line.
		assertEquals(7, detail.lineIndex);
		assertTrue(shown(detail).contains("Hexagram 13"));
		assertTrue(shown(detail).contains("FELLOWSHIP WITH MEN"));

		// The same intent is reused with esconder_pad added; a true value leaves the pad empty.
		VerticalFastText hidden = Screens.start(VerticalFastText.class, line.putExtra("esconder_pad", true));
		assertEquals(0, hidden.padView.getChildCount());
	}

	@Test
	public void indexTilesOpenAPanelOfTheHexagramsActions() {
		VerticalIndex index = Screens.start(VerticalIndex.class);
		ViewGroup grid = (ViewGroup) index.tilePanel.getChildAt(0);
		assertEquals(64, grid.getChildCount());
		// Touching tile 4 opens its action panel, whose eight actions are reached by index below;
		// tile 4 carries code 777878.
		Screens.touch(grid.getChildAt(4));
		ViewGroup actions = HandEntryTest.group(index.tileContainer, 0, 1, 0);
		assertEquals(8, actions.getChildCount());
		HandEntryTest.press(actions.getChildAt(1));
		// Screens.next returns the intent that the press started; action 1 opens the hexagram show
		// for the tile's code.
		Intent show = Screens.next();
		assertEquals(VerticalIndexHexagramShow.class.getName(), show.getComponent().getClassName());
		assertEquals("777878", show.getStringExtra("cod_hex"));
		HandEntryTest.press(actions.getChildAt(7));
		assertEquals(HorizontalSequencer.class.getName(), Screens.next().getComponent().getClassName());
		HandEntryTest.press(actions.getChildAt(0));
		// A short press on action 0 only shows a hint asking for a long press; the long press is
		// checked next with tile 4 and code 777878.
		assertEquals(index.getString(R.string.do_long_click_on_octagon_buttons), ShadowToast.getTextOfLatestToast());
		HandEntryTest.assertKeptOnLongPress(index, ((FlipButton) actions.getChildAt(0)).getChildAt(0), 4, "777878");
	}

	@Test
	public void hexagramShowReadsTheTextAndTheSixLines() {
		VerticalIndexHexagramShow show = Screens.start(VerticalIndexHexagramShow.class,
				Screens.codeIntent(VerticalIndexHexagramShow.class, "777878"));
		List<String> texts = shown(show);
		// The first text is the hexagram heading followed by the number, 5 for 777878.
		assertEquals(show.getString(R.string.hexagram) + " 5", texts.get(0));
		assertTrue(texts.contains("Waiting: a time of patience and nourishment."));
		// the bar column of length 3 draws bars three units wide and half a unit high, in pixels
		View bar = ((ViewGroup) show.scrollPanel.getChildAt(2)).getChildAt(0);
		// With a unit of 10 px the bar is 30 px wide and 5 px high; an odd unit such as 9 gives a
		// height of 4 by integer division.
		assertEquals(3 * show.unit, bar.getLayoutParams().width);
		assertEquals(show.unit / 2, bar.getLayoutParams().height);
		for (int i = 1; i <= 6; i++) {
			// In the installed texts, odd lines read nourishment and even lines read patience.
			assertTrue(texts.contains("Line " + i + " of Waiting: " + (i % 2 == 1 ? "nourishment" : "patience") + " at this place."));
		}
	}

	@Test
	public void creditsShowTheVersionAndTheNames() {
		VerticalCredits credits = Screens.start(VerticalCredits.class);
		List<String> texts = shown(credits);
		assertTrue(texts.contains("1.0"));
		assertTrue(texts.contains(credits.getString(R.string.credits_albertovmiranda)));
		assertTrue(texts.contains(credits.getString(R.string.credits_mit_licence)));
	}
}
