/*
 * Checks how UserDataStore writes its line files: history and saved casts, favourites, and the
 * default data files. Each line holds tab-separated fields, and the tests read the raw lines back
 * through ModelFiles.
 */
package com.tortavel.android.deepware.changes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savingACastMovesItFromTheHistoryToTheSavedList() {
		UserDataStore.saveHistory(context, "677777", 0, 1000L);
		UserDataStore.saveHistory(context, "777777", 6, 2000L);
		UserDataStore.saveUserSaved(context, "677777", 0, 1000L, "A question");
		// Saving the cast stamped 1000 with a question removes its history line, which leaves only
		// the 2000 line.
		assertEquals(Arrays.asList("2000\t6\t777777"), ModelFiles.read("user_history"));
		assertEquals(Arrays.asList("1000\t0\t677777\tA question"), ModelFiles.read("user_saved"));
	}

	@Test
	public void aKeyThatBeginsAnotherKeepsBothLines() {
		UserDataStore.saveHistory(context, "777777", 0, 12L);
		UserDataStore.saveHistory(context, "888888", 1, 1L);
		UserDataStore.saveHistory(context, "788878", 2, 1L);
		// The second cast stamped 1 replaces the first, but the line stamped 12 survives although
		// it starts with 1, so lines match on the whole key.
		assertEquals(Arrays.asList("12\t0\t777777", "1\t2\t788878"), ModelFiles.read("user_history"));
	}

	@Test
	public void favouritesMarkTheirResourcesAndALaterChoiceReplacesTheEarlier() {
		UserDataStore.setFavourite(context, "EN_JL_SACRED", "F");
		ResourceList list = new ResourceList(context);
		list.markFavourites();
		// F marks the resource as active, and it is then the only active one.
		assertEquals(Collections.singletonList(list.findResource("EN_JL_SACRED")), list.getActiveResources());

		// a stale line beside another is replaced too
		ModelFiles.write("user_favourites", "EN_JL_SACRED\tF", "EN_JL_SACRED\tF");
		// Both duplicate F lines are replaced by a single N line, which leaves no resource active.
		UserDataStore.setFavourite(context, "EN_JL_SACRED", "N");
		list.markFavourites();
		assertTrue(list.getActiveResources().isEmpty());
		assertEquals(Arrays.asList("EN_JL_SACRED\tN"), ModelFiles.read("user_favourites"));
	}

	@Test
	public void defaultFilesCountAsIncompleteUntilTheyExist() {
		// Seven default files count as incomplete while none of them exists; writing one lowers
		// the count to 6, and deleting them all brings it back to 7.
		assertEquals(7, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
		ModelFiles.write("default_texts_line", "1\t1\tA line.");
		assertEquals(6, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
		UserDataStore.deleteDefaultFiles();
		assertEquals(7, UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()));
	}
}
