/*
 * Comparator for stored cast items, e.g. serials 3, 9, 5 sort as 9, 5, 3; Long.compare stays
 * correct for serials far apart, where subtracting them could overflow.
 */
package com.tortavel.android.deepware.changes.core;

import java.util.Comparator;

class ItemComparator implements Comparator {
	public int compareItems(StoredItemView item1, StoredItemView item2) {
		// Higher serial sorts first; equal serials give 0.
		return Long.compare(item2.getCastState().getSerial(), item1.getCastState().getSerial());
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareItems((StoredItemView)arg0,  (StoredItemView)arg1);
	}
}
