package com.tortavel.android.deepware.changes.model;

import java.util.Locale;

/** Encapsulates information about one single resource to study/search the I ching.
 * 
 *
 */
public class ResourceEntry implements Comparable {
	
	final ResourceList owner;
	private String key = "";
	private String lang = "";
	private String type = "";
	private String title = "";
	int sortOrder = 0;
	
	String baseUrl = "";
	int urlMode = 0;
	String suffix = "";
	
	private boolean favourite = false;
	
	public ResourceEntry(ResourceList owner_in,String key_in,String lang_in,String type_in,String title_in,String baseUrl_in,int ticketMode,String suffix){
		owner = owner_in;
		key = key_in;
		lang = lang_in;
		type = type_in;
		title = title_in;
		baseUrl = baseUrl_in;
		urlMode = ticketMode;
		this.suffix = suffix;
		computeSortKey();
	}

	/** Used for sorting pages according to preference.
	 * @param that
	 * @return
	 */
    public int compareOrder(ResourceEntry that) {
       // Sorts descending by sortOrder, so the higher key comes first. Values stay well inside int
       // range, so the subtraction does not overflow.
       return that.sortOrder - sortOrder;
    }

	public String getKey(){
		return key;
	}
	
	/** Builds an appropriate URL for the given outcome (by appending to the base).
	 * @param hexagram_number
	 * @return
	 */
	public String buildUrl(int hexagram_number){
		String url_ticket;
		switch(urlMode){
		// Any unlisted mode falls through to the plain number. For example, mode 2, hexagram 5 and
		// suffix ".htm" give base + "05.htm".
		default:
		case 1: // plain number
			url_ticket = Integer.toString(hexagram_number);
			break;
		case 2: // two-digit number
			url_ticket = String.format(Locale.ENGLISH, "%02d", hexagram_number);
			break;
		case -1: // nothing appended
			url_ticket = "";
			break;
		case -2: // color code
			url_ticket = ColorCode.codeAt(hexagram_number);
			break;
		}
		url_ticket = baseUrl + url_ticket + suffix;
		return url_ticket;
	}
	
	public String buildLink(ColorCode code){
		String text = "";
		text = text + "<i>" + title + "</i>" + " (" + lang + "/" + type + "): ";
    	text = text + "<a href='" + buildUrl(code.redNumber()) + "'>" + code.redNumberText() + "</a>";
    	// The second link appears only when the code has marks, and it uses the blue number.
    	if (code.hasMarks()){
    		text = text + " / <a href='" + buildUrl(code.blueNumber()) + "'>" + code.blueNumberText() + "</a>";
    	}
		return text;
	}
	
	/** Toggles favourite mode (true/false).
	 * @param toggle
	 */
	public void setFavourite(boolean toggle){
		favourite = toggle;
	}
	
	public String getLang(){
		return lang;
	}
	
	public String buildText(ColorCode code){
    	String text = "";
    	text = text + "■ " + title + " (" + lang + "/" + type + ") " + ChangesConstants.lineSeparator;
    	text = text + code.redNumberText() + ": " + buildUrl(code.redNumber()) + ChangesConstants.lineSeparator; 
    	if (code.hasMarks()){
    		text = text + code.blueNumberText() + ": " + buildUrl(code.blueNumber()) + ChangesConstants.lineSeparator; 
    	}
    	return text;
	}

    public String getType() {
		return type;
	}

	/**
	 * Throws ClassCastException when compared with anything but a ResourceEntry.
	 */
	@Override
	public int compareTo(Object another) {
	   return compareOrder((ResourceEntry)another);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The locale bonus 16777216 (2^24) outweighs every language term for the codes in
	 * ResourceList, so a matching language always sorts first. For example, "DE" subtracts
	 * 65536*68 - 256*69 = 4438784.
	 */
	public void computeSortKey() {
		sortOrder = 0;
		if (Locale.getDefault().toString().toUpperCase(Locale.ENGLISH).startsWith(lang))
			sortOrder += 16777216; // extra points if lang is same as user locale
		try{
			sortOrder -= 256 * 256 * lang.charAt(0) - 256 * lang.charAt(1); // downscale by language
			sortOrder -= title.charAt(0); // ordering by name
		}
		catch(Exception ex){
			// too short language or title: keep the partial key
		}
	}

	public boolean isFavourite() {
		return favourite;
	}
}
