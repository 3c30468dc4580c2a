/*
 * Abstract activity that derives one pixel length, the unit, from the screen and content sizes,
 * and from it the paddings, text sizes and shared layout parameters the helper views use.
 * computeUnit measures the screen and the content view, picks the space actually available,
 * divides it by the divisors set for the current orientation, rounds and clamps the result, and
 * then has recalculateSizes derive the rest. onConfigurationChanged and onWindowFocusChanged run
 * computeUnit and then layoutContent, which subclasses implement to rebuild views at the new
 * sizes. Divisors, padding ratio and unit limits are read only inside computeUnit, so changes take
 * effect at the next recompute.
 */
package com.tortavel.android.deepware.changes.layout;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

@SuppressLint({
		"FloatMath",
		"ClickableViewAccessibility",
		"RtlHardcoded"})
/**
 * base activity for scaled interface: adds window management and unit layout components
 */
public abstract class ScaledActivity extends BaseActivity {

	// common layout parameters

	public static float textSizeSmall;
	// Text sizes are static, so every instance shares the last computed values; TextHelper reads
	// them directly.
	public static float textSizeMedium;
	public static float textSizeLarge;

	// Each of these instances is handed as-is to every view that uses it, so changing a field on
	// one changes it for all of them. The weighted ones carry weight 1, which only acts inside a
	// LinearLayout.
	public static LinearLayout.LayoutParams matchMatchWeightParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
	public static LinearLayout.LayoutParams matchWrapWeightParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
	public static LinearLayout.LayoutParams wrapMatchWeightParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
	public static LinearLayout.LayoutParams wrapWrapWeightParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

	public static ViewGroup.LayoutParams matchMatchParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public static ViewGroup.LayoutParams matchWrapParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	public static ViewGroup.LayoutParams wrapMatchParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public static ViewGroup.LayoutParams wrapWrapParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	// breakpoints for resolving resource ids
	private static final int[] breakpoints = { 10, 20, 40, 80, 160 };

	// Shared handler for scroll requests sent as messages; ScrollMessageHandler defines the codes.
	protected static Handler scrollHandler = new ScrollMessageHandler();

	// layout variables
	public int orientation;

	// layout config variables

	/**
	 * 0 picks the smaller of the width and height based units, otherwise the larger
	 */
	public int fitMode = 0;
	// A divisor takes part only when it is above -1, so -1 leaves that side out; when set, it must
	// be positive, because 0 reaches integer division.
	public int landscapeWidthDivisor = -1;
	public int portraitWidthDivisor = -1;
	public int landscapeHeightDivisor = -1;
	public int portraitHeightDivisor = -1;
	private float paddingRatio = 0.1f;
	// unitStep rounds the unit down to a multiple of itself; maxUnit and minUnit then clamp it, in
	// that order.
	private int unitStep = 1;
	private int maxUnit = 256;
	private int minUnit = 0;
	// Floor in pixels, applied to each of the three text sizes separately.
	protected float minTextSize = 16;
	// Small text is this fraction of the unit; each larger size multiplies the one before it by
	// textSizeStep.
	private float textSizeRatio = 0.5f;
	private float textSizeStep = 1.2599211f;

	public int leftInset = 0;
	public int topInset = 0;
	public int rightInset = 0;
	public int bottomInset = 0;

	// layout unit measurements
	public int unit = 0;
	public int halfUnit = 0;
	public int thirdUnit = 0;
	public int quarterUnit = 0;
	public int sixthUnit = 0;
	public int altQuarterUnit = 0;
	public int padding1 = 0;
	public int padding2 = 0;
	public int padding3 = 0;
	public int padding4 = 0;

	// screen measurements
	public int screenWidth = 0;
	public int screenHeight = 0;

	// Size of the first child of the content frame as last measured; both keep their previous
	// values if measuring fails.
	public int contentWidth = 0;
	public int contentHeight = 0;
	// Space the unit is computed from: the screen size limited by the content size, as set in
	// computeUnit.
	public int availWidth = 0;
	public int availHeight = 0;

	public ViewGroup contentView;

	// Set by onConfigurationChanged so that the next gain of window focus skips a second
	// recompute.
	private boolean skipFocusRefresh = false;

	// Derives every size from unit by integer division and truncation. With unit 179: halfUnit 89,
	// thirdUnit 59, quarterUnit and altQuarterUnit 44, sixthUnit 29, and padding1 to padding4 17,
	// 35, 53 and 71.
	protected void recalculateSizes() {
		halfUnit = unit / 2;
		thirdUnit = unit / 3;
		quarterUnit = halfUnit / 2;
		sixthUnit = thirdUnit / 2;
		altQuarterUnit = halfUnit / 2;
		padding1 = (int) (unit * paddingRatio);
		padding2 = (int) (unit * paddingRatio * 2);
		padding3 = (int) (unit * paddingRatio * 3);
		padding4 = (int) (unit * paddingRatio * 4);

		// With unit 179 and the default ratios this gives 89.5, about 112.8 and about 142.1
		// pixels.
		textSizeSmall = unit * textSizeRatio;
		textSizeMedium = textSizeSmall * textSizeStep;
		textSizeLarge = textSizeMedium * textSizeStep;

		// Each size is raised to minTextSize on its own, so with unit 20 all three become 16 (10,
		// 12.6 and about 15.9 before the floor).
		if (textSizeSmall < minTextSize) {
			textSizeSmall = minTextSize;
		}
		if (textSizeMedium < minTextSize) {
			textSizeMedium = minTextSize;
		}
		if (textSizeLarge < minTextSize) {
			textSizeLarge = minTextSize;
		}
	}

	public void setPaddingRatio(float paddingRatio) {
		this.paddingRatio = paddingRatio;
	}

	public void setPortraitHeightDivisor(int screenHeightPxPortraitDivide) {
		this.portraitHeightDivisor = screenHeightPxPortraitDivide;
	}

	public void setUnitLimits(int maxLimit, int minLimit, int step) {
		this.maxUnit = maxLimit;
		this.minUnit = minLimit;
		this.unitStep = step;
	}

	public void setPortraitWidthDivisor(int screenWidthPxPortraitDivide) {
		this.portraitWidthDivisor = screenWidthPxPortraitDivide;
	}

	// Looks up drawables named name_<breakpoint>. The first pass takes the smallest breakpoint at
	// or above unitSize that has a resource; failing that, the second pass takes the largest one
	// that exists. For unitSize 50 it tries name_80 and name_160, then name_160 down to name_10,
	// and it returns 0 if none exist.
	public int resolveSizedDrawable(String name, int unitSize) {
		int id = 0;
		for (int i = 0; i < breakpoints.length; i++) {
			if (unitSize <= breakpoints[i]) {
				id = getResources().getIdentifier(new StringBuilder(String.valueOf(name)).append("_").append(breakpoints[i]).toString(), "drawable",
						getPackageName());
				if (id > 0) {
					return id;
				}
			}
		}
		for (int i = breakpoints.length - 1; i >= 0; i--) {
			id = getResources().getIdentifier(new StringBuilder(String.valueOf(name)).append("_").append(breakpoints[i]).toString(), "drawable",
					getPackageName());
			if (id > 0) {
				return id;
			}
		}
		return id;
	}

	public void setLandscapeHeightDivisor(int screenHeightPxLandscapeDivide) {
		this.landscapeHeightDivisor = screenHeightPxLandscapeDivide;
	}

	public int resolveDrawable(String name) {
		// Picks by the current unit, so call it after computeUnit.
		return resolveSizedDrawable(name, unit);
	}

	public void setLandscapeWidthDivisor(int screenWidthPxLandscapeDivide) {
		this.landscapeWidthDivisor = screenWidthPxLandscapeDivide;
	}

	@SuppressLint("NewApi")
	public int getColorCompat(int id) {
		// API 23 added the theme-aware getColor; passing null resolves the color without a theme,
		// and older versions use the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return getResources().getColor(id, null);
		} else {
			return getResources().getColor(id);
		}
	}

	/**
	 * measure screen size and update orientation
	 */
	@SuppressLint("NewApi")
	protected void measureScreen() {

		Display display = getWindowManager().getDefaultDisplay();

		try {
			Point dimension = new Point();
			display.getSize(dimension);
			screenWidth = dimension.x;
			screenHeight = dimension.y;
		} catch (NoSuchMethodError err) {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		updateOrientation();
	}

	protected void measureContent() {
		// When the content frame has no child yet, the lookup throws and the error is ignored;
		// contentWidth and contentHeight then keep their previous values.
		try {
			// grab main layout
			contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
					.getChildAt(0);

			contentWidth = contentView.getWidth();
			contentHeight = contentView.getHeight();
		} catch (Exception ignore) {
		}
	}

	/**
	 * update orientation from screen size
	 * 
	 * @return true if screen landscape
	 */
	protected boolean updateOrientation() {
		boolean isLandscape = false;
		// Equal width and height count as portrait.
		if (screenWidth > screenHeight) {
			orientation = Configuration.ORIENTATION_LANDSCAPE;
			isLandscape = true;
		} else {
			orientation = Configuration.ORIENTATION_PORTRAIT;
		}
		return isLandscape;
	}

	protected boolean isContentLandscape() {
		boolean isLandscape = false;
		if (contentWidth > contentHeight) {
			isLandscape = true;
		}
		return isLandscape;
	}

	protected int getWidthUnits() {
		int widthUnits = 0;
		// Number of whole units across the available space, e.g. 1080 / 179 = 6; it stays 0 while
		// unit is not positive, which also avoids dividing by zero.
		if (unit > 0) {
			widthUnits = availWidth / unit;
		}
		return widthUnits;
	}

	protected int getHeightUnits() {
		int heightUnits = 0;
		if (unit > 0) {
			heightUnits = availHeight / unit;
		}
		return heightUnits;
	}

	protected void computeUnit() {

		measureScreen();

		measureContent();

		// default unavailable fields to fullscreen

		availWidth = screenWidth;
		availHeight = screenHeight;

		// limit to content size, swapping dimensions when content and screen orientations differ

		if (updateOrientation()) {

			// screen landscape
			if (isContentLandscape()) {
				// content landscape
				if (screenWidth > contentWidth) {
					// When screen and content share an orientation, each side is limited by the
					// matching content side; when they differ, content width and height are
					// swapped first. Screen 1080x1920 gives 1080x1794 with content 1080x1794, and
					// also with content 1794x1080.
					availWidth = contentWidth;
				}
				if (screenHeight > contentHeight) {
					availHeight = contentHeight;
				}
			} else {
				// content portrait
				if (screenWidth > contentHeight) {
					availWidth = contentHeight;
				}
				if (screenHeight > contentWidth) {
					availHeight = contentWidth;
				}
			}

		} else {
			// screen portrait
			if (isContentLandscape()) {
				// content landscape
				if (screenWidth > contentHeight) {
					availWidth = contentHeight;
				}
				if (screenHeight > contentWidth) {
					availHeight = contentWidth;
				}
			} else {
				// content portrait
				if (screenWidth > contentWidth) {
					availWidth = contentWidth;
				}
				if (screenHeight > contentHeight) {
					availHeight = contentHeight;
				}
			}
		}

		// Start value that is kept when the current orientation has no divisor set; with the
		// default limits it is then cut to maxUnit.
		unit = 121072;

		int landscapeUnitByWidth, portraitUnitByWidth, landscapeUnitByHeight, portraitUnitByHeight;

		landscapeUnitByWidth = portraitUnitByWidth = landscapeUnitByHeight = portraitUnitByHeight = 121072;

		// Only the current orientation's divisors are used; results for the other orientation keep
		// the start value and are not read.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (landscapeWidthDivisor > -1) {
				// E.g. availWidth 1080 with divisor 6 gives 180.
				landscapeUnitByWidth = availWidth / landscapeWidthDivisor;
			}
			if (landscapeHeightDivisor > -1) {
				landscapeUnitByHeight = availHeight / landscapeHeightDivisor;
			}
		} else {
			if (portraitWidthDivisor > -1) {
				portraitUnitByWidth = availWidth / portraitWidthDivisor;
			}
			if (portraitHeightDivisor > -1) {
				portraitUnitByHeight = availHeight / portraitHeightDivisor;
			}
		}

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (landscapeWidthDivisor > -1 && landscapeHeightDivisor < 0) {
				unit = landscapeUnitByWidth;
			} else if (landscapeWidthDivisor < 0 && landscapeHeightDivisor > -1) {
				unit = landscapeUnitByHeight;
			} else if (landscapeWidthDivisor > -1 && landscapeHeightDivisor > -1) {

				// fitMode 0 takes the smaller result, so the divisor counts fit in both
				// directions; any other mode takes the larger. With 1080/6 = 180 and 1794/10 =
				// 179, mode 0 gives 179 and the others give 180.
				if (fitMode == 0) {
					unit = (landscapeUnitByHeight >= landscapeUnitByWidth) ? (landscapeUnitByWidth) : (landscapeUnitByHeight);
				} else {
					unit = (landscapeUnitByHeight <= landscapeUnitByWidth) ? (landscapeUnitByWidth) : (landscapeUnitByHeight);
				}
			}
		} else {
			if (portraitWidthDivisor > -1 && portraitHeightDivisor < 0) {
				unit = portraitUnitByWidth;
			} else if (portraitWidthDivisor < 0 && portraitHeightDivisor > -1) {
				unit = portraitUnitByHeight;
			} else if (portraitWidthDivisor > -1 && portraitHeightDivisor > -1) {
				if (fitMode == 0) {
					unit = (portraitUnitByHeight >= portraitUnitByWidth) ? (portraitUnitByWidth) : (portraitUnitByHeight);
				} else {
					unit = (portraitUnitByHeight <= portraitUnitByWidth) ? (portraitUnitByWidth) : (portraitUnitByHeight);
				}
			}
		}

		// limit units
		unit /= unitStep;
		// Dividing and then multiplying rounds down to a multiple of unitStep: 179 with step 8
		// gives 176. minUnit is checked after maxUnit, so it wins if the limits cross.
		unit *= unitStep;
		if (unit > maxUnit) {
			unit = maxUnit;
		}
		if (unit < minUnit) {
			unit = minUnit;
		}

		// Runs after the clamp so the derived sizes match the final unit.
		recalculateSizes();

	}

	/**
	 * lay out content
	 */
	public abstract void layoutContent();

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		skipFocusRefresh = true;

		computeUnit();

		// Subclasses rebuild their views here; helper sizes are fixed in pixels when set, so
		// existing views do not pick up the new unit on their own.
		layoutContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Only gains of focus recompute; the first gain after a configuration change just
			// clears the flag.
			if (!skipFocusRefresh) {
				computeUnit();
				layoutContent();
			} else {
				skipFocusRefresh = false;
			}
		}
	}

	public void hideContent() {
		// contentView is null until measureContent has found the content, and then nothing
		// happens.
		if (contentView != null) {
			contentView.setVisibility(View.INVISIBLE);
		}
	}

	public void showContent() {
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

}
