/*
 * Carries the text chosen by ConceptStore.createHexagramEntry. found marks text that came from a
 * user hexagram association, and extra marks that a user trigram association exists. It starts
 * with empty text and both flags false.
 */
package com.tortavel.android.deepware.changes.model;

public class HexagramResult {

	final ConceptStore owner;
	String text;
	boolean found;
	boolean extra;
	
	public HexagramResult(final ConceptStore conceptStore){
		owner = conceptStore;
		text = "";
		found = false;
		extra = false;
	}
	
	public String getText(){
		return text;
	}
	
	public void setText(final String text_in){
		text = text_in;
	}
	
	public void setFound(final boolean found_in){
		found = found_in;
	}
	
	public void setExtra(final boolean extra_in){
		extra = extra_in;
	}
	
	public boolean isFound(){
		return found;
	}
	
	public boolean isExtra(){
		return extra;
	}

}
