/*
 * Robolectric tests of the size, padding and gravity helpers that the layout views carry, measured
 * against a real scaled screen. Every test builds its views on the same host activity, whose unit,
 * padding1 and padding2 set the expected numbers, and then checks the layout params or padding
 * each helper writes.
 */
package com.tortavel.android.deepware.changes.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortavel.android.deepware.changes.core.VerticalCredits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The rules the layout helpers apply for every screen. */
@RunWith(RobolectricTestRunner.class)
public class LayoutRulesTest {

	/**
	 * A started VerticalCredits screen serves as the ScaledActivity, and its measured unit turns
	 * unit sizes into pixels.
	 */
	ScaledActivity host;

	@Before
	public void measuredScreen() {
		// Both storage permissions are granted before the activity is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
		// Window focus is delivered after setup; the check below demands a positive unit, without
		// which the unit assertions would hold trivially at zero.
		host = Robolectric.buildActivity(VerticalCredits.class).setup().windowFocusChanged(true).get();
		assertTrue(host.unit > 0);
	}

	@Test
	public void unitsScaleByTheUnitAndPixelsStayAsGiven() {
		VerticalLayout layout = new VerticalLayout(host);
		layout.sizer.setSizeUnits(6, 1.5f);
		assertEquals(6 * host.unit, layout.getLayoutParams().width);
		// The product is cast to int, so a unit of 9 gives 13 rather than 13.5.
		assertEquals((int) (1.5f * host.unit), layout.getLayoutParams().height);
		// Pixel sizes replace the earlier unit sizes unchanged.
		layout.sizer.setSizePx(30, 20);
		assertEquals(30, layout.getLayoutParams().width);
		assertEquals(20, layout.getLayoutParams().height);
		layout.sizer.setWeight(2);
		// The weight sits on LinearLayout params, which is what makes the cast valid; a tolerance
		// of zero demands the exact value.
		assertEquals(2f, ((LinearLayout.LayoutParams) layout.getLayoutParams()).weight, 0f);
	}

	@Test
	public void oneSidedPaddingKeepsTheOtherSides() {
		CellButton button = new CellButton(host);
		// A new CellButton starts with padding2 on the left and right and padding1 on top.
		assertEquals(host.padding2, button.getPaddingLeft());
		assertEquals(host.padding1, button.getPaddingTop());
		// Each one-sided setter changes only its own side, as the four checks after it show.
		button.paddingHelper.setPaddingLeft(7);
		button.paddingHelper.setPaddingBottom(3);
		assertEquals(7, button.getPaddingLeft());
		assertEquals(host.padding1, button.getPaddingTop());
		assertEquals(host.padding2, button.getPaddingRight());
		assertEquals(3, button.getPaddingBottom());
	}

	@Test
	public void anOverlayFillsItsFrameAndPlacesItsContentByGravity() {
		OverlayView overlay = new OverlayView(host, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
		// The overlay fills its parent in both directions and places its child by the gravity
		// passed in.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
		HelperLinearLayout row = new HelperLinearLayout(host);
		// center sets both axes at once, which gives Gravity.CENTER.
		row.gravityHelper.center();
		assertEquals(Gravity.CENTER, row.getGravity());
	}
}
