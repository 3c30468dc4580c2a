/*
 * Drives the board screens (sequencer, graphical board, concept chooser and combinator) through
 * their real view trees and checks what each press changes. Each test starts a screen with
 * Screens.start, reaches views by child-index paths through group, touches them, then checks the
 * branch chain, the intents started or the associations stored through UserDataStore. The paths
 * follow the screens' layout order, so a layout change moves these indexes too.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The concept boards. */
@RunWith(RobolectricTestRunner.class)
public class BoardsTest {

	@Before
	public void withTexts() {
		// Runs before every test, so every screen here starts with its texts in place; the concept
		// names and toasts compared below depend on them.
		Screens.installWithTexts();
	}

	/**
	 * Shares HandEntryTest's path walk; a wrong index gives null at the next step, and a last view
	 * that is not a group fails the cast.
	 */
	static ViewGroup group(View view, int... path) {
		return HandEntryTest.group(view, path);
	}

	/** The root step's columns: 0 selectors, 1 cells, 3 digits, 4 actions. */
	static ViewGroup rootColumn(HorizontalSequencer sequencer, int column) {
		// Path 1, 0, 1 leads from the scroll panel to the root step's row of columns, and the
		// column index is taken last.
		return group(sequencer.scrollPanel, 1, 0, 1, column);
	}

	@Test
	public void theSequencerFlipsMarksSplitsRotatesAndRemovesSteps() {
		HorizontalSequencer sequencer = Screens.start(HorizontalSequencer.class, Screens.codeIntent(HorizontalSequencer.class, "677987"));
		// The 6 and the 9 are the changing digits: 6 becomes 7 and 9 becomes 8, so 677987 gets the
		// child 777887.
		assertEquals("677987 > 777887", BranchTest.chain(sequencer.selectionHandler));
		// selectors and digits run from line 6 down to line 1, after one empty slot
		HandEntryTest.press(rootColumn(sequencer, 0).getChildAt(5));
		assertEquals("687987 > 787887", BranchTest.chain(sequencer.selectionHandler));
		HandEntryTest.press(rootColumn(sequencer, 3).getChildAt(5));
		assertEquals("667987 > 777887", BranchTest.chain(sequencer.selectionHandler));
		HandEntryTest.press(rootColumn(sequencer, 3).getChildAt(0));
		assertEquals(1, sequencer.selectionHandler.getState().countMarked());
		String split = BranchTest.chain(sequencer.selectionHandler);
		// Three changing digits in 667987 give the root plus three steps, four codes in all.
		assertEquals(4, split.split(" > ").length);

		// Action child 0 deletes, but only on a long press; a plain press just shows the hint
		// toast.
		FlipButton delete = (FlipButton) rootColumn(sequencer, 4).getChildAt(0);
		HandEntryTest.press(delete);
		assertEquals(sequencer.getString(R.string.do_long_click_on_octagon_buttons), ShadowToast.getTextOfLatestToast());
		Screens.longTouch(delete.getChildAt(0));
		// The removal runs as an animation on the steps' container, and the chain changes only
		// once it is finished.
		Screens.finish(group(sequencer.scrollPanel, 1, 0).getAnimation());
		// The first step is gone, so the chain now starts at what was the split's second code.
		assertEquals(split.substring(split.indexOf(" > ") + 3), BranchTest.chain(sequencer.selectionHandler));

		// Action child 7 changes the handler's mode from its start value to 1.
		HandEntryTest.press(rootColumn(sequencer, 4).getChildAt(7));
		assertEquals(1, sequencer.selectionHandler.getMode());
		// Action child 8 leaves for VerticalFastText with the pad hidden.
		HandEntryTest.press(rootColumn(sequencer, 4).getChildAt(8));
		Intent read = Screens.next();
		assertEquals(VerticalFastText.class.getName(), read.getComponent().getClassName());
		assertTrue(read.getBooleanExtra("esconder_pad", false));
	}

	@Test
	public void theGraphicalBoardRenewsItsCellsAndAChosenAssociationShowsOnIt() {
		HorizontalGraphical board = Screens.start(HorizontalGraphical.class, Screens.codeIntent(HorizontalGraphical.class, "677987"));
		ViewGroup page = group(board.scrollPanel, 0, 1);
		// The graphical page holds four groups; group 0, 0 holds the first cell and group 1, 1 the
		// controls pressed below.
		assertEquals(4, page.getChildCount());
		CellButton cell = (CellButton) group(page, 0, 0).getChildAt(0);
		assertTrue(Arrays.asList("Outer world", "Goal", "Expression").contains(cell.getText().toString()));

		// The press renews the cells, and the text may change, so only membership in the three
		// concepts is checked.
		HandEntryTest.press(group(page, 1, 1).getChildAt(6));
		assertTrue(Arrays.asList("Outer world", "Goal", "Expression").contains(cell.getText().toString()));

		// Touching a cell asks for a concept with request code 0; the names travel as e_conarr in
		// sorted order and the cell index as e_clabot.
		Screens.touch(cell);
		ShadowActivity.IntentForResult choose = shadowOf(board).getNextStartedActivityForResult();
		assertEquals(0, choose.requestCode);
		assertEquals(4, choose.intent.getIntExtra("e_clabot", -1));
		assertEquals("877787", choose.intent.getStringExtra("cod_hex"));
		assertEquals(Arrays.asList("Expression", "Goal", "Outer world"), Arrays.asList(choose.intent.getStringArrayExtra("e_conarr")));

		// The chooser is started from the very intent the board sent, as the system would.
		HorizontalConceptChooser chooser = Screens.start(HorizontalConceptChooser.class, choose.intent);
		Screens.touch(Screens.text(chooser, "Goal"));
		// selectedConcept is static, so it carries the touch to the finger button that stores it.
		assertEquals("Goal", HorizontalConceptChooser.selectedConcept);
		HandEntryTest.press(chooser.upperFingerButton);
		// The association is kept for the code and cell index that came in cod_hex and e_clabot.
		assertEquals("Goal", UserDataStore.getHexagramAssociation(chooser, "877787", 4));
		// The board reads stored associations again when it regains window focus; idle lets the
		// posted work run.
		board.onWindowFocusChanged(true);
		Screens.idle();
		// The cell is found again by path rather than through the old reference.
		assertEquals("Goal", ((CellButton) group(board.scrollPanel, 0, 1, 0, 0).getChildAt(0)).getText().toString());
	}

	@Test
	public void theChooserKeepsATrigramAssociationAndDeletesIt() {
		// Built by hand because no board screen is needed; selec_text gives the concept shown as
		// current.
		Intent choose = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HorizontalConceptChooser.class)
				.putExtra("e_conarr", new String[] { "Heaven", "Strength" }).putExtra("e_clabot", 1)
				.putExtra("cod_hex", "777777").putExtra("selec_text", "Heaven");
		HorizontalConceptChooser chooser = Screens.start(HorizontalConceptChooser.class, choose);
		Screens.touch(Screens.text(chooser, "Strength"));
		// The lower finger stores a trigram association, not a hexagram one.
		HandEntryTest.press(chooser.lowerFingerButton);
		assertEquals("Strength", UserDataStore.getTrigramAssociation(chooser, "777777", 1));
		// The lower save button deletes the stored association and then disables itself.
		HandEntryTest.press(chooser.lowerSaveButton);
		assertEquals(null, UserDataStore.getTrigramAssociation(chooser, "777777", 1));
		assertFalse(chooser.lowerSaveButton.isEnabled());
	}

	@Test
	public void theCombinatorShowsOneColumnOrThreeAndMovesItsPick() {
		HorizontalConceptCombinator single = Screens.start(HorizontalConceptCombinator.class,
				Screens.codeIntent(HorizontalConceptCombinator.class, "777777"));
		// 777777 has no changing digit, so one column; 677987 has two, so three columns.
		assertEquals(1, group(single.scrollPanel, 0, 0).getChildCount());
		HorizontalConceptCombinator triple = Screens.start(HorizontalConceptCombinator.class,
				Screens.codeIntent(HorizontalConceptCombinator.class, "677987"));
		assertEquals(3, group(triple.scrollPanel, 0, 0).getChildCount());
		ViewGroup entries = group(triple.hexagramScroller, 0, 0);
		CellButton other = null;
		// The first and last children are skipped as they are not entries; the last entry that
		// differs from selectedHexagram is taken, and if none differs, other stays null and the
		// test fails.
		for (int i = 1; i < entries.getChildCount() - 1; i++) {
			CellButton entry = (CellButton) entries.getChildAt(i);
			if (!entry.getText().toString().equals(triple.selectedHexagram)) {
				other = entry;
			}
		}
		String chosen = other.getText().toString();
		Screens.touch(other);
		Screens.idle();
		entries = group(triple.hexagramScroller, 0, 0);
		for (int i = 1; i < entries.getChildCount() - 1; i++) {
			CellButton entry = (CellButton) entries.getChildAt(i);
			// Only the entry just picked loses its click listener, so the current pick cannot be
			// picked again.
			assertEquals(entry.getText().toString().equals(chosen), !entry.hasOnClickListeners());
		}
	}
}
