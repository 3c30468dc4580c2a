/*
 * Static file helpers for the app's folders on external storage. They find a file in a named
 * folder, seed it from a raw resource, and read or write it as lines. getFile goes through
 * getAppDir, so every lookup can create directories as a side effect.
 */
package com.tortavel.android.deepware.changes.layout;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils extends LoggingBase {

	public static File getOrCopyFile(Context context, String dirName, String filename, int sourceId) {
		File file = getFile(dirName, filename);

		if (file == null || !file.exists()) {
			try {
				file.createNewFile();
				log("Created file for resource copy: " + file.toURI());
				// A sourceId of -1 leaves the new file empty.
				if(sourceId != -1) {
					copyStream(context.getResources().openRawResource(sourceId), new FileOutputStream(file));
				}

			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy is not left to stand as ready.
				file.delete();
			}
		}

		return file;
	}
	
	public static File getFile(String dirName, String filename) {
		return new File(getAppDir(dirName), filename);
	}

	public static List<String> readLines(File file) {
		BufferedReader reader;
		List<String> allText = new ArrayList<String>();

		try {
			reader  = new BufferedReader(new FileReader(file));
			// Only the first line can carry a byte order mark, so only that line goes through
			// stripBom.
			String firstLine = reader.readLine();
			
			if(firstLine != null) {
				allText.add(StringUtils.stripBom(firstLine));
			}
			
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			    allText.add(line);
			}
		
			reader.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return allText;
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1) {
	    	
	      out.write(buffer, 0, read);
	    }
	    // Both streams are closed after the copy, so callers pass fresh streams and must not use
	    // them again.
	    in.close();
	    out.close();
	  }
	
	public static void writeLines(List<String> list, File file) {
		FileWriter stream;
		try {
			// false truncates the file, and each line gets a trailing newline, so the file ends
			// with one.
			stream = new FileWriter(file, false);
			
			for(String line : list) {
				stream.append(line + "\n");
			}
			
			stream.flush();
			stream.close();
		} catch (IOException e) {
		}
	}

	public static File getAppDir(String dirName) {
		File file = new File(Environment.getExternalStorageDirectory(), dirName);
		
		if(!file.exists()) {
			// mkdirs also creates missing parent folders, and its result is not checked.
			file.mkdirs();
		}
		
		return file;
	}
	
}
