/*
 * Checks how ColorCode maps numbers to six-character codes and back, how it displays them, and how
 * merge combines two codes.
 */
package com.tortavel.android.deepware.changes.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorCodeTest {

	@Test
	public void numbersFollowTheTableAndMarksSplitRedFromBlue() {
		assertEquals("877777", new ColorCode(44).getCode());
		ColorCode code = new ColorCode("677777");
		assertEquals(44, code.redNumber());
		assertEquals(1, code.blueNumber());
		// A code holding a 6 reads as red 44 and blue 1 and displays as 44:1-1, while an unmarked
		// code shows only its red number.
		assertEquals("44:1-1", code.toDisplayString());
		assertEquals("44", new ColorCode("877777").toDisplayString());
		assertEquals(0, ColorCode.numberOf("******"));
	}

	@Test
	public void mergeMarksTheLinesWhereTheRightColumnDiffers() {
		ColorCode left = new ColorCode("777888");
		left.merge(new ColorCode("787878"));
		assertEquals("797868", left.getCode());
	}
}
