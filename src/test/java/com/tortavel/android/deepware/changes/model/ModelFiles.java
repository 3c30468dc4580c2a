/*
 * Writes and reads whole data files by name through LanguageFileManager; both methods use the same
 * folder, so what write stores, read returns line by line.
 */
package com.tortavel.android.deepware.changes.model;

import com.tortavel.android.deepware.changes.layout.LanguageFileManager;

import java.util.Arrays;

/** Writes tab-separated data files where the app keeps them. */
public class ModelFiles {

	public static void write(String name, String... lines) {
		LanguageFileManager.writeLinesOf("cranfcom/deepware/changes", name, Arrays.asList(lines));
	}

	public static java.util.List<String> read(String name) {
		return LanguageFileManager.readLinesOf("cranfcom/deepware/changes", name);
	}
}
