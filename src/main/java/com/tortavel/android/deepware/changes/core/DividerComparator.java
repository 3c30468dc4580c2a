/*
 * Orders DividerEntry objects by millis, larger first, so DateDividers sorts its boundaries newest
 * to oldest; equal instants compare as 0 and end up next to each other for merging.
 */
package com.tortavel.android.deepware.changes.core;

import java.util.Comparator;

class DividerComparator implements Comparator {
	final DateDividers dividers;
	DividerComparator(DateDividers dividers) {
		this.dividers = dividers;
	}
	public int compareEntries(DividerEntry entry1, DividerEntry entry2) {
		return (entry1.getMillis() == entry2.getMillis() ? 0 : (entry1.getMillis() > entry2.getMillis() ? -1 : 1));
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareEntries((DividerEntry)arg0,  (DividerEntry)arg1);
	}
}
