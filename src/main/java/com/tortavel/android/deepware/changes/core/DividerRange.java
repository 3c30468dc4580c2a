/*
 * One heading row spanning two boundary instants, with a shown flag so that its label is claimed
 * at most once.
 */
package com.tortavel.android.deepware.changes.core;

class DividerRange {
	final DateDividers owner;
	boolean shown = false;
	long endMillis = 0;
	long startMillis = 0;
	String label = null;
	public DividerRange(DateDividers dividers, long endMillis, long startMillis, String label) {
		this.owner = dividers;
		this.endMillis = endMillis;
		this.startMillis = startMillis;
		this.label = label;
		shown = false;
	}
	public String getLabel() { return this.label; }
	/**
	 * True only the first time a value strictly between startMillis and endMillis arrives: with
	 * end 100 and start 50, 75 claims, 50 and 100 do not, and a second 75 returns false.
	 */
	public boolean claim(long targetMillis) {
		boolean res = false;
		if(!shown && endMillis > targetMillis && targetMillis > startMillis) {
			shown = true;
			res = true;
		}
		return res;
	}
}
