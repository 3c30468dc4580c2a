/*
 * Plain string helpers that join names into a sentence-like list, remove byte order marks, convert
 * line breaks to and from br tags, and pull numbers out of mixed text.
 */
package com.tortavel.android.deepware.changes.layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtils extends LoggingBase {
	public static String joinNames(List<String> names, String cutTerm) {
		if(cutTerm == null) { cutTerm = ""; };
		StringBuilder result = new StringBuilder();
		
		if(names != null) {
			// The names are copied, so the caller's list keeps the cut term.
			List<String> kept = new ArrayList<String>();
			for(String name : names) {
				// The match ignores case under English rules. A null cutTerm becomes empty, so it
				// removes only empty names.
				if(!name.toLowerCase(Locale.ENGLISH).equals(cutTerm.toLowerCase(Locale.ENGLISH))) {
					kept.add(name);
				}
			}

			for(int i = 0; i < kept.size(); i++) {
				String name = kept.get(i);
				result.append(name);
				
				// Names are separated by commas and the last ends with a period, so Ann, bob and
				// Cy with cut term BOB give "Ann, Cy.", and no names give an empty string.
				if(i < kept.size() - 1) {
					result.append(", ");
				} else {
					result.append(".");
				}
			}
		}
		
		return result.toString();
	}
	
	public static String stripBom(final String s) {
		String result = s;

	    if(result.startsWith("\ufeff")) {
		    // Once the string starts with the mark, replace removes every occurrence of it, not
		    // only the leading one.
		    result = result.replace("\ufeff", "");
	    }

	    if(result.startsWith("\ufffe")) {
		    result = result.replace("\ufffe", "");
	    }

	    if(result.startsWith("\0FEFF")) {
		    result = result.replace("\0FEFF", "");
	    }

	    if(result.startsWith("\ufffe0000")) {
		    result = result.replace("\ufffe0000", "");
	    }

	    if(result.startsWith("\uefbbBF")) {
		    result = result.replace("\uefbbBF", "");
	    }
	    
	    return result;
    } 

	public static String toHtml(String nonHtmlString) {
		// Both CRLF and LF become a br tag, but fromHtml turns tags back into LF only, so CRLF
		// text comes back with LF endings.
		return nonHtmlString.replaceAll("(\r\n|\n)", "<br />");
	}
	
	public static String fromHtml(String htmlString) {
		return htmlString.replaceAll("<br />", "\n");
	}

	public static String extractNumber(String string) {
		String regex = "[^\\d.]";
		// Keeps only digits and dots: $1,234 gives 1234, and v1.2 gives 1.2, which parseInt cannot
		// read and turns into 0.
		string = string.replaceAll(regex, "");
		
		return string;
	}

	public static int parseInt(String value) {
		int result = 0;

		try {
			// Text with no digits, a dot, or a value beyond int range all give 0.
			result = Integer.valueOf(extractNumber(value));
		} catch (NumberFormatException nfe) { }

		return result;
	}

	public static long parseLong(String value) {
		long result = 0;

		try {
			result = Long.valueOf(extractNumber(value));
		} catch (NumberFormatException nfe) { }

		return result;
	}
}
