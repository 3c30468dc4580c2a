/*
 * Builds the views that show one hexagram code for a BaseHexagramActivity: bar columns, number and
 * label columns, a row framed by two spheres, compact and full detail pages, and buttons that open
 * other screens for the same code. A bar is chosen by the digit at each of six positions, its
 * drawable is resolved by name and pixel size through the activity, and it is tinted per position
 * by multiplying a shaded color. The red and blue side columns in the full page come from nested
 * builders over copies of the code. The retrieve and opening listeners keep this builder and read
 * its hexagram only when triggered.
 */
package com.tortavel.android.deepware.changes.core;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ChangesConstants;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class HexagramViewBuilder {
	final BaseHexagramActivity activity;
	
	/**
	 * The code this builder draws; the detail pages read its marks and its red and blue forms.
	 */
	ColorCode hexagram;
	
	public HexagramViewBuilder(BaseHexagramActivity activity, ColorCode hexagram) {
		this.activity = activity;
		this.hexagram = hexagram;
	}
	
	/**
	 * A square sphere image, size units on each side, resolved from the sphere_front drawable.
	 */
	public FitImageView buildFrontSphere(float size) {
		FitImageView front = new FitImageView(activity);
		front.sizer.setSizeUnits(size, size);
		front.set(activity.resolveDrawable("sphere_front"));
		
		return front;
	}
	
	private FitImageView buildBackSphere(float size) {
		FitImageView back = new FitImageView(activity);
		back.sizer.setSizeUnits(size, size);
		back.set(activity.resolveDrawable("sphere_back"));
		
		return back;
	}
	
	/**
	 * Maps a line digit to the bar drawable sized for the given pixel width; any digit other than
	 * six, seven, eight or nine gets barra_neutra.
	 */
	protected int barResource(char digit, int pixels) {
		return digit == ChangesConstants.digitSix ? activity.resolveSizedDrawable("barra_6", pixels) :
			   digit == ChangesConstants.digitSeven ? activity.resolveSizedDrawable("barra_7", pixels) :
			   digit == ChangesConstants.digitEight ? activity.resolveSizedDrawable("barra_8", pixels) :
			   digit == ChangesConstants.digitNine ? activity.resolveSizedDrawable("barra_9", pixels) :
			   activity.resolveSizedDrawable("barra_neutra", pixels);
	}
	
	/**
	 * Stacks the back sphere, the bar column and the front sphere, all centered, in a frame as
	 * tall as the sphere. The bars take barLength units and the spheres take sphereSize units.
	 */
	public FrameContainer buildHexagramRow(float barLength, float sphereSize) {
		FrameContainer backgroundContainer = new FrameContainer(activity);
		backgroundContainer.sizer.setHeightUnits(sphereSize);
		
		FitImageView backSphere = buildBackSphere(sphereSize);
		FitImageView frontSphere = buildFrontSphere(sphereSize);
		HelperLinearLayout hexagram = buildBarColumn(barLength); 
	
		backgroundContainer.addChild(
				new OverlayView(activity, Gravity.CENTER, backSphere)).addChild(
				new OverlayView(activity, Gravity.CENTER, hexagram)).addChild(
				new OverlayView(activity, Gravity.CENTER, frontSphere));
		
		return backgroundContainer;
	}
	
	/**
	 * True gives the full page from buildLineDetail; false gives the compact panel from
	 * buildDetail.
	 */
	public FrameContainer buildLine(boolean full) {
		return full ? buildLineDetail() : buildDetail();
	}
	
	/**
	 * Six half-unit labels reading 1 to 6 from top to bottom. Each is colored blanco where the
	 * hexagram marks that position and dorado_50_alpha otherwise.
	 */
	protected HelperLinearLayout buildNumberColumn() {
		HelperLinearLayout column = new HelperLinearLayout(activity);
		column.sizer.wrapWidthMatchHeight();
		column.setVertical();

		for (int i = 1; i <= 6; i++) {
			OptimalTextView number = new OptimalTextView(activity);
			number.sizer.setSizeUnits(0.5f, 0.5f);
			number.textHelper.setSmallTextSize();
			number.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			number.textHelper.setText(i + "");

			if (hexagram.isMarked(i))
				number.textHelper.setTextColorRes(R.color.blanco);
			else
				number.textHelper.setTextColorRes(R.color.dorado_50_alpha);

			column.addView(number);
		}

		return column;
	}
	
	protected HelperLinearLayout buildBarColumn(float length) {
		// Width is a sixth of the height, and both scale with activity.unit. For a unit of 60 and
		// a length of 3.0 this gives 30 and 180; the pair goes to setSizePx as (height, width),
		// and the width also selects the drawable size.
		int width = (int) (activity.unit * length / 6.0f);
		int height = (int) (activity.unit * length);
				
		// Reads digits from a new ColorCode built from the code string rather than from the field.
		ColorCode hexagram = new ColorCode(this.hexagram.getCode());
		
		HelperLinearLayout column = new HelperLinearLayout(activity);
		column.setVertical();
		column.gravityHelper.center();
		column.sizer.wrapContent();
		
		// Counting down from 6 adds the sixth position first, so it comes out at the top of the
		// vertical column.
		for (int i = 6; i >= 1; i-- ) {
			FitImageView bar = new FitImageView(activity);
			bar.sizer.setSizePx(height, width);
			
			bar.setImageResource(barResource(hexagram.digitAt(i).charAt(0), width));
			// Every position gets its own shade of the same base color through
			// activity.shadeColor, multiplied over the bar image.
			bar.setColorFilter(activity.shadeColor(-13312, i),
					PorterDuff.Mode.MULTIPLY);

			column.addView(bar);
		}
		
		return column;
	}
	
	protected HelperLinearLayout buildLabelColumn(int pixels) {
		HelperLinearLayout column = new HelperLinearLayout(activity);
		column.setVertical();
		column.sizer.wrapWidthMatchHeight();
		
		// Six trailing spaces keep charAt in range even for short or empty codes. For code "78"
		// the padded string is "78      ", so positions 5 to 2 yield space labels and '8' and '7'
		// end up at the bottom.
		String code = hexagram.getCode() + "      ";
		
		// Reading indexes 5 down to 0 puts the last character of the code at the top.
		for (int i = 5; i >= 0; i-- ) {
			FitImageView label = new FitImageView(activity);
			label.sizer.setSizePx(pixels, pixels);
			label.paddingHelper.setPaddingAll(0);
			
			label.setImageResource(activity.numberLabelFor(code.charAt(i)));
			column.addView(label);
		}
		
		return column;
	}
	
	/**
	 * Works like buildBarColumn, except that only the bar at selectedIndex uses the full drawable
	 * and the rest use the neutral variants with the same tint. An index outside 1 to 6 leaves
	 * every bar neutral.
	 */
	protected HelperLinearLayout buildSelectedBarColumn(int selectedIndex, float barLength) {
		int width = (int) (activity.unit * barLength / 6.0f);
		int height = (int) (activity.unit * barLength);
		ColorCode hexagram = new ColorCode(this.hexagram.getCode());
		
		HelperLinearLayout column = new HelperLinearLayout(activity);
		column.setVertical();
		column.sizer.fillParent();
		
		for (int i = 6; i >= 1; i-- ) {
			FitImageView bar = new FitImageView(activity);
			// Here the size is set through plain LayoutParams rather than the sizer, with the same
			// (height, width) order.
			bar.setLayoutParams(new ViewGroup.LayoutParams(height, width));
			if (i == selectedIndex) {
				bar.setImageResource(barResource(hexagram.digitAt(i).charAt(0), width));
				bar.setColorFilter(activity.shadeColor(-13312, i),
						PorterDuff.Mode.MULTIPLY);
			} else {
				bar.setImageResource(neutralBarResource(hexagram.digitAt(i).charAt(0), width));
				bar.setColorFilter(activity.shadeColor(-13312, i),
						PorterDuff.Mode.MULTIPLY);
			}
			
			column.addView(bar);
		}
		
		return column;
	}
	
	/**
	 * Neutral counterpart of barResource, using the _neutra variants; unmatched digits fall back
	 * to the same barra_neutra drawable.
	 */
	protected int neutralBarResource(char digit, int pixels) {
		return digit == ChangesConstants.digitSix ? activity.resolveSizedDrawable("barra_6_neutra", pixels) :
			   digit == ChangesConstants.digitSeven ? activity.resolveSizedDrawable("barra_7_neutra", pixels) :
			   digit == ChangesConstants.digitEight ? activity.resolveSizedDrawable("barra_8_neutra", pixels) :
			   digit == ChangesConstants.digitNine ? activity.resolveSizedDrawable("barra_9_neutra", pixels) :
			   activity.resolveSizedDrawable("barra_neutra", pixels);
	}
	
	/**
	 * A compact 7 by 3 unit panel with the raw code as the title at the top, a large centered
	 * body, and a subtitle at the bottom. With marks, the body shows the display string and the
	 * subtitle shows the red code, an arrow and the blue code; without marks, they show the red
	 * number text and the blue code.
	 */
	public FrameContainer buildDetail() {
		FrameContainer detailView = new FrameContainer(activity);
		detailView.sizer.setSizeUnits(7.0f, 3.0f);
		detailView.sizer.setBackgroundRes(R.color.dorado_15_alpha);
		
		String title = hexagram.getCode();
		OptimalTextView titleView = activity.createTitleLabel(
				title, BaseHexagramActivity.textSizeSmall,
				R.color.dorado_50_alpha);
		titleView.sizer.setHeightUnits(1.0f);
		titleView.gravityHelper.center();
		
		OptimalTextView bodyView = new OptimalTextView(activity);
		bodyView.sizer.wrapContent();
		bodyView.gravityHelper.center();
		bodyView.textHelper.setTypeface(BaseHexagramActivity.bodyFont);
		bodyView.textHelper.setTextColorRes(R.color.blanco);
		bodyView.sizer.setBackgroundRes(R.color.dorado_15_alpha);
		bodyView.paddingHelper.setPaddingAll(activity.padding2);

		OptimalTextView subtitleView;
		
		if (hexagram.hasMarks()) {
			bodyView.textHelper.setTextSizeRaw(BaseHexagramActivity.textSizeLarge);
			bodyView.textHelper.setText(hexagram.toDisplayString());
		
			// Reassigning title here affects only the subtitle, because titleView already holds
			// the raw code.
			title = hexagram.redCode() + "\u2192" + hexagram.blueCode();
		} else {
			bodyView.textHelper.setTextSizeRaw(BaseHexagramActivity.textSizeLarge);
			bodyView.textHelper.setText(hexagram.redNumberText());
			
			title = hexagram.blueCode();
		}
	
		subtitleView = activity.createTitleLabel(title,
				BaseHexagramActivity.textSizeSmall, R.color.dorado_50_alpha);
		subtitleView.sizer.setHeightUnits(1.0f);
		subtitleView.gravityHelper.center();
		
		// Each overlay carries its own gravity, so the title sits at the top, the subtitle at the
		// bottom and the body in the center.
		detailView.addChild(new OverlayView(activity, Gravity.TOP | Gravity.CENTER_HORIZONTAL, titleView));
		detailView.addChild(new OverlayView(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, subtitleView));
		detailView.addChild(new OverlayView(activity, Gravity.CENTER, bodyView));
		
		return detailView;
	}
	
	/**
	 * A horizontal row of six labels in code order from left to right, padded with spaces in the
	 * same way as buildLabelColumn.
	 */
	protected HelperLinearLayout buildBarLabels(int pixels) {
		HelperLinearLayout labelColumn = new HelperLinearLayout(activity);
		labelColumn.setHorizontal();
		labelColumn.sizer.wrapWidthMatchHeight();
		
		String code = hexagram.getCode() + "      ";
		
		for (int i = 0; i < 6; i++ ) {
			FitImageView label = new FitImageView(activity);
			label.sizer.setSizePx(pixels, pixels);
			label.paddingHelper.setPaddingAll(0);
			
			label.setImageResource(activity.numberLabelFor(code.charAt(i)));
			labelColumn.addView(label);
		}
		
		return labelColumn;
	}
	
	/**
	 * A short click only shows the long-click hint. The long click saves this hexagram with
	 * retrieveCode, opens the oracle and returns to the main menu.
	 */
	public FlipButton buildRetrieveButton(int retrieveCode) {
		FlipButton retrieveButton = new FlipButton(activity,
				activity.resolveDrawable("selector_button_octogono"),
				activity.resolveDrawable("button_retrieve"),
				new HintListener(activity));
		
		retrieveButton.setOnLongClickListener(
				new LongClickRetrieveListener(this, retrieveCode));
		
		return retrieveButton;
	}
	
	/**
	 * A full page over a pair of 5-unit spheres, with the label row pinned at the top. With no
	 * marks, it shows one 3-unit bar column and the display string below it. With marks, it shows
	 * the 3-unit center column flanked by 1.5-unit red and blue columns at half alpha, each with
	 * its number text, and the position numbers laid out in a row below.
	 */
	public FrameContainer buildLineDetail() {
		FrameContainer page = new FrameContainer(activity);
		page.sizer.fillParent();
		
		VerticalLayout topLayout = new VerticalLayout(activity);
		topLayout.gravityHelper.center();
		topLayout.sizer.fillParent();
		
		VerticalLayout numberLayout = new VerticalLayout(activity);
		numberLayout.sizer.setHeightUnits(1.0f);
		numberLayout.gravityHelper.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		numberLayout.addSpacer(activity.halfUnit);
		
		VerticalLayout mainLayout = new VerticalLayout(activity);
		mainLayout.sizer.setHeightUnits(1.1f);
		mainLayout.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		// This branch is chosen by noMarks, while buildDetail branches on hasMarks.
		if (hexagram.noMarks()) {
			String title = hexagram.toDisplayString();
			
			OptimalTextView titleView = activity.createTitleLabel("", BaseHexagramActivity.textSizeSmall, R.color.blanco);
			titleView.sizer.setHeightUnits(1.0f);
			titleView.gravityHelper.center();
			
			titleView.textHelper.setText(title);
			titleView.textHelper.setTextSizeRaw(BaseHexagramActivity.textSizeLarge);
			
			mainLayout.addChild(titleView);			
			
			HelperLinearLayout stableBars = buildBarColumn(3.0f);
			topLayout.addView(stableBars);
		} else {
			HelperLinearLayout numbers = buildNumberColumn();
			numbers.setHorizontal();
			
			mainLayout.addChild(numbers);
	
			PageViewHelper doubleHexagram = new PageViewHelper(activity);
			doubleHexagram.gravityHelper.center();
			
			VerticalLayout redLayout = new VerticalLayout(activity);
			redLayout.gravityHelper.center();
			
			// A nested builder over the red copy draws that copy's bars without touching this
			// builder's hexagram.
			HelperLinearLayout redStrokes = (new HexagramViewBuilder(activity,hexagram.redCopy())).buildBarColumn(1.5f);
			redStrokes.visibilityHelper.setAlpha(0.5f);
			
			OptimalTextView redCode = activity.createTitleLabel(hexagram.redNumberText(),
					BaseHexagramActivity.textSizeLarge, R.color.blanco);
			redCode.sizer.setHeightUnits(1.0f);
			
			redLayout.
				addChild(redStrokes).
				addChild(redCode);
			
			VerticalLayout blueLayout = new VerticalLayout(activity);
			blueLayout.gravityHelper.center();
			
			// The blue column is built in the same way from the blue copy.
			HelperLinearLayout blueStrokes = (new HexagramViewBuilder(activity,hexagram.blueCopy())).buildBarColumn(1.5f);
			blueStrokes.visibilityHelper.setAlpha(0.5f);
			
			OptimalTextView blueCode = activity.createTitleLabel(hexagram.blueNumberText(),
					BaseHexagramActivity.textSizeLarge, R.color.blanco);
			blueCode.sizer.setHeightUnits(1.0f);
			
			blueLayout.
				addChild(blueStrokes).
				addChild(blueCode);
			
			HelperLinearLayout centerStrokes = buildBarColumn(3.0f);
			
			// The red column goes on the left and the blue on the right, each half a unit away
			// from the center column.
			doubleHexagram.
				addChild(redLayout).
				addSpacer(activity.halfUnit).
				addChild(centerStrokes).
				addSpacer(activity.halfUnit).
				addChild(blueLayout);		
			
			topLayout.addView(doubleHexagram);
		}
		
		// Each label is halfUnit pixels on a side.
		HelperLinearLayout labels = buildBarLabels(activity.halfUnit);		
		labels.setHorizontal();
		
		numberLayout.addChild(labels);
		
		FitImageView backSphere = buildBackSphere(5);
		FitImageView frontSphere = buildFrontSphere(5);
		
		// Added in the order back sphere, bars, bottom text, top labels, front sphere.
		page.addChild(
				new OverlayView(activity, Gravity.CENTER, backSphere)).
				addChild(new OverlayView(activity, Gravity.CENTER, topLayout)).
				addChild(new OverlayView(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mainLayout)).
				addChild(new OverlayView(activity, Gravity.TOP | Gravity.CENTER_HORIZONTAL, numberLayout)).
				addChild(new OverlayView(activity, Gravity.CENTER, frontSphere));
		
		return page;
	}	
	
	/**
	 * Unlike the other buttons, this one is given an explicit 1 by 1 size, and its listener sends
	 * only the red code.
	 */
	public FlipButton buildHexagramTextButton() {
		FlipButton hexagramButton = new FlipButton(activity,
				1.0f, 1.0f,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_hexagram_text"),
				new OpenHexagramShowListener(this));
		
		return hexagramButton;
	}
	
	/**
	 * This button and the ones after it differ only in their icon and the activity class that
	 * OpenHexagramActivityListener starts with the code.
	 */
	public FlipButton buildFullTextButton() {
		FlipButton fullTextButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_full_text"),
				new OpenHexagramActivityListener(this, VerticalFullText.class));
		
		return fullTextButton;
	}
	
	public FlipButton buildFastTextButton() {
		FlipButton fastTextButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_fast_text"),
				new OpenHexagramActivityListener(this, FittedFastText.class));
		
		return fastTextButton;
	}
	
	public FlipButton buildGraphicalButton() {
		FlipButton graphicalButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_graphical"),
				new OpenHexagramActivityListener(this, HorizontalGraphical.class));
		
		return graphicalButton;
	}
	
	public FlipButton buildBodyButton() {
		FlipButton bodyButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_body"),
				new OpenHexagramActivityListener(this, FittedBody.class));
		
		return bodyButton;
	}
	
	public FlipButton buildCombinatorButton() {
		FlipButton combinatorButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_combinator"),
				new OpenHexagramActivityListener(this, HorizontalConceptCombinator.class));
		
		return combinatorButton;
	}
	
	public FlipButton buildExternalButton() {
		FlipButton externalButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_external"),
				new OpenHexagramActivityListener(this, TabbedExternalResources.class));
		
		return externalButton;
	}

	public FlipButton buildMergerButton() {
		FlipButton mergerButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_oracle_merger"),
				new OpenHexagramActivityListener(this, FittedCodeMerger.class));
		
		return mergerButton;
	}	
	
	public FlipButton buildSequencerButton() {
		FlipButton sequenceButton = new FlipButton(activity,
				activity.resolveDrawable("selector_dorado"),
				activity.resolveDrawable("button_sequencer"),
				new OpenHexagramActivityListener(this, HorizontalSequencer.class));
		
		return sequenceButton;
	}
}
