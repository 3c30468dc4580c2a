/*
 * Holds one line position of a hexagram along with the digit found there, and looks up that line's
 * text in the shared hexagram texts.
 */
package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.model.ColorCode;

public class LineItem {
	final BaseHexagramActivity owner;
	
	ColorCode hexagram;
	private int index;
	private String code;
	
	public LineItem(BaseHexagramActivity owner, int index, ColorCode hexagram) {
		this.owner = owner;
		
		this.hexagram = hexagram;
		this.index = index;
		this.code = hexagram.digitAt(index);
	}
	
	public String describe() {
		return BaseHexagramActivity.hexagramTexts.getLineText(hexagram, index);
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Only the digits "6" and "9" count as inverted; "7", "8" and any other digit do not.
	 */
	public boolean isInverted() {
		return code.equals("6") || code.equals("9");
	}
	
	public int getIndex() {
		return index;
	}
}
