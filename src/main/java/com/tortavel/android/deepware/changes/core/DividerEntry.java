/*
 * Holds one labeled boundary instant for DateDividers; its label names the span from this instant
 * down to the next older boundary.
 */
package com.tortavel.android.deepware.changes.core;

class DividerEntry {
	final DateDividers owner;
	long millis = 0;
	String label = null;
	public DividerEntry(DateDividers dividers, long millis, String label) {
		this.owner = dividers;
		this.millis = millis;
		this.label = label;
	}
	public String getLabel() { return this.label; }
	public long getMillis() { return this.millis; }
}
