package com.tortavel.android.deepware.changes.core;

import java.util.Comparator;

/**
 * Sorting utility for the stalks, ordered by their offset.
 */
@SuppressWarnings( "rawtypes" )
class StalkComparator implements Comparator {

	final OracleByStalks stalks;

	StalkComparator( OracleByStalks act ) {
		stalks = act;
	}

	public int compareByValue( StalkStrand a, StalkStrand b ) {
		// Sorts ascending by offset. Equal offsets return 0.
		return Double.compare( a.getOffset(), b.getOffset() );
	}

	public int compare( Object o1, Object o2 ) {
		// Both arguments must be StalkStrand, or the cast throws ClassCastException.
		return compareByValue( ( StalkStrand ) o1, ( StalkStrand ) o2 );
	}
}
