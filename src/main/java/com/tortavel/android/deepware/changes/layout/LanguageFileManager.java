/*
 * Keeps tab-separated key and value lines in per-language text files in a folder on external
 * storage. Every call maps the base name through withLanguageSuffix, so Spanish-locale devices and
 * all others work on different files. getValue, setValue and removeValue each read the whole file
 * with FileUtils.readLines, and writes rewrite the whole file with FileUtils.writeLines.
 * PreferenceStore uses these calls for values stored outside edit mode.
 */
package com.tortavel.android.deepware.changes.layout;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stores and reads tab-separated textual data in files suffixed with the
 * device language.
 */
public abstract class LanguageFileManager extends LoggingBase {
	public static String managerTag = "CcLanguageFileManager";

	public static long getFileSize(String dirName, String fileName) {
		File file = getLanguageFile(dirName, fileName);
		
		// -1 marks a missing file, which keeps it apart from a real zero-length file.
		return (file == null || !file.exists()) ? -1 : file.length();
	}

	public static File getOrCreateFile(Context context, String dirName, String fileName, int sourceId) {
		File file = getLanguageFile(dirName, fileName);

		if (file == null || !file.exists()) {
			try {
				file.createNewFile();

				// -1 means there is no seed resource, so the file stays empty.
				if(sourceId != -1) {
					FileUtils.copyStream(context.getResources().openRawResource(sourceId), new FileOutputStream(file));
				}
			} 
			catch (IOException e) {
				e.printStackTrace();
				// A partial copy is not left to stand as ready; the next start copies again.
				file.delete();
			}
		}
		
		return file;
	}

	public static String getLanguageSuffix() {
		// Any default locale starting with es, such as es_MX, gives .es_ES.txt, and every other
		// locale gives .en_GB.txt. So prefs becomes prefs.en_GB.txt on a French device.
		return Locale.getDefault().toString().startsWith("es") ? ".es_ES.txt" : ".en_GB.txt";
	}

	public static File getLanguageFile(String dirName, String fileName) {
		return new File(FileUtils.getAppDir(dirName), withLanguageSuffix(fileName));
	}

	public static String getValue(Context context, String dirName, 
		String fileName, String key) 
	{
		if (key != null) {
			List<String> lines = FileUtils.readLines(getLanguageFile(dirName, fileName));
			
			for (String line : lines) {
				// The tab ends the key, so key ab does not match a line that starts with abc and a
				// tab, and the first match wins.
				if (line.startsWith(key + "\t")) {
					// Everything after the first tab is the value, so a line k, tab, v1, tab, v2
					// yields v1, tab, v2.
					return line.substring(key.length() + 1);
				}
			}
		}

		return null;
	}

	public static List<String> readLinesOf(String dirName, String fileName) {
		return FileUtils.readLines(getLanguageFile(dirName, fileName));
	}

	public static void setValue(Context context, String dirName, 
		String fileName, String key, String value) 
	{
		if (key != null && value != null) {
			List<String> lines = readLinesOf(dirName, fileName);
			// The key ends at its tab, so a key that begins another one leaves that line alone, and
			// the index steps back after a removal so that no line is skipped.
			for (int i = 0; i < lines.size(); i++) {
				if (lines.get(i).startsWith(key + "\t")) {
					lines.remove(i--);
				}
				else if (lines.get(i).startsWith("\t")) {
					lines.remove(i--);
				}
				else if (lines.get(i).indexOf("\t") == -1) {
					lines.remove(i--);
				}
			}
			// The new pair is appended, so an updated key moves to the end of the file.
			lines.add(key + "\t" + value);
			writeLinesOf(dirName, fileName, lines);
		}
	}

	public static void writeLinesOf(String dirName, String fileName, List<String> lines) {
		FileUtils.writeLines(lines, getLanguageFile(dirName, fileName));
	}

	public static String withLanguageSuffix(String fileName) {
		return fileName + getLanguageSuffix();
	}

	public static List<String> readLinesWithRetry(String dirName, String fileName) {
		List<String> lines = null;
		int count = 0;

		while (lines == null && count < 3) {
			lines = FileUtils.readLines(getLanguageFile(dirName, fileName));
			count++;
		}

		if (lines == null) {
			lines = new ArrayList<String>();
		}

		return lines;
	}
	
	public static void removeValue(Context context, String dirName,
		String fileName, String key) 
	{
		if (key != null) {
			File file = getLanguageFile(dirName, fileName);
			List<String> lines = FileUtils.readLines(file);

			for (int i = 0; i < lines.size(); i++) {
				if (lines.get(i).startsWith(key + "\t")) {
					// Only the first matching line is removed, and the file is rewritten even when
					// nothing matched.
					lines.remove(i);
					break;
				}
			}
			
			FileUtils.writeLines(lines, file);
		}
	}
	
	public static boolean deleteFile(String dirName, String fileName) {
		File file = getLanguageFile(dirName, fileName);

		// A file that is already absent counts as deleted.
		return file.exists() ? file.delete() : true;
	}

}
