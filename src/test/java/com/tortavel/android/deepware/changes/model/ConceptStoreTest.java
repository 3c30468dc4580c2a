/*
 * Writes small tab-separated data files, then checks how ConceptStore reads titles, texts, concept
 * lists and body lists for a code. It also checks how UserDataStore associations take priority
 * over the defaults. The files are written before each test and the store is built after them, so
 * it sees exactly these lines.
 */
package com.tortavel.android.deepware.changes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConceptStoreTest {

	Context context;
	ConceptStore store;

	@Before
	public void writeFiles() {
		context = RuntimeEnvironment.getApplication();
		ModelFiles.write("default_rw_hexagram_titles", "1\tThe Creative", "44\tComing to Meet");
		ModelFiles.write("default_texts_hexagram", "44\tA text of meeting.");
		ModelFiles.write("default_texts_line", "44\t1\tThe first line.", "44\t2\tThe second line.");
		ModelFiles.write("default_concepts_hexagram", "44\tEncounter", "44\tMeeting");
		// Trigram concepts are keyed by three characters; 999 and 000 are the keys that the test
		// name calls shared.
		ModelFiles.write("default_concepts_trigram", "877\tWind", "777\tHeaven", "999\tFoundation", "000\tGoal");
		ModelFiles.write("default_concepts_body", "2\t6\tCalves moving");
		store = new ConceptStore(context);
	}

	@Test
	public void textsAreReadByTheRedNumberOfTheCode() {
		ColorCode code = new ColorCode("677777");
		// 677777 has red number 44, so the title, text and line are read from the entries filed
		// under 44.
		assertEquals("Coming to Meet", store.getHexagramTitle(code.redNumber()));
		assertEquals("A text of meeting.", store.getHexagramText(code));
		assertEquals("The second line.", store.getLineText(code, 2));
	}

	@Test
	public void conceptListsAreKeyedByTheHalvesOrTheSharedKeys() {
		String code = "677777";
		// List 0 gives the hexagram concepts for 44 in file order, and lists 1 to 4 each pick one
		// trigram line.
		assertEquals(Arrays.asList("Encounter", "Meeting"), store.getConceptList(0, code));
		assertEquals(Arrays.asList("Wind"), store.getConceptList(1, code));
		assertEquals(Arrays.asList("Foundation"), store.getConceptList(2, code));
		assertEquals(Arrays.asList("Heaven"), store.getConceptList(3, code));
		assertEquals(Arrays.asList("Goal"), store.getConceptList(4, code));
		// Body lists are keyed by two fields, here 2 and 6.
		assertEquals(Arrays.asList("Calves moving"), store.getBodyList(2, "6"));
	}

	@Test
	public void userAssociationsComeBeforeTheDefaults() {
		String code = "877777";
		// With no user data the entry falls back to the default concept Wind and carries neither
		// flag.
		HexagramResult plain = store.createHexagramEntry(1, code);
		assertEquals("Wind", plain.getText());
		assertFalse(plain.isFound() || plain.isExtra());

		// A trigram association overrides the default and sets isExtra only.
		UserDataStore.setTrigramAssociation(context, code, 1, "Breath");
		HexagramResult trigram = store.createHexagramEntry(1, code);
		assertEquals("Breath", trigram.getText());
		assertTrue(trigram.isExtra());
		assertFalse(trigram.isFound());

		// A hexagram association overrides the trigram one and sets isFound.
		UserDataStore.setHexagramAssociation(context, code, 1, "Tide");
		HexagramResult hexagram = store.createHexagramEntry(1, code);
		assertEquals("Tide", hexagram.getText());
		assertTrue(hexagram.isFound());

		// Setting null removes the hexagram association, so the trigram one shows again.
		UserDataStore.setHexagramAssociation(context, code, 1, null);
		assertEquals("Breath", store.createHexagramEntry(1, code).getText());
	}
}
