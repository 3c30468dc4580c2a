package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Shows the full text of the hexagram held by ConceptCatalog, as a static or dynamic section
 * depending on isStatic(). The layout is rebuilt on each layoutContent call.
 */
public class VerticalFullText extends BaseLayoutActivity {

    /**
     * Set from getLastMode() on every layout pass. When it is 2, explanations are off whatever the
     * "inc_explanations" preference says.
     */
    public int displayMode = 0;

    /** Includes explanations of the procedure for building the hexagram */
    public boolean includeExplanations;

    /**
	 * Determines if hexagrams should be shown as graphics by default
	 * (or as just numerical codes) */
    public boolean showGraphic;

    /** Adds to the scrollPanel the views that are required to display a static hexagram.
	 * Pass in the current scrollPanel */
    public void addStaticHexagramSection (HelperLinearLayout scrollPanel) {

		// casting explanations
		if (includeExplanations) {

			// create a nested frame
			VerticalLayout frame = new VerticalLayout(this);

			// position and size it
			frame.gravityHelper.center();
			frame.sizer.matchWidthWrapHeight();

            // set a background
            frame.sizer.setBackgroundRes(R.drawable.background_patina);

			// leave a spacer above the frame
			frame.addSpacer (spacing);

			// you obtained
			frame.addView (createExplanationText(getString(R.string.expla_you_obtained)));

			// add the hexagram label
			frame.addView (createTitleLabel(getString(R.string.static_hexagram), highlightTitleSize, R.color.blanco));

			// new
			frame.addView (createExplanationText(getString(R.string.expla_static_hexagram_new)));

			// leave a larger spacer
			frame.addSpacer (spacing);

			// draw the hexagram
			HexagramViewBuilder hvb = new HexagramViewBuilder (this, currentQuery.getCode().redCopy());
			// The static drawing is built from getPrimary(), the same source as in the title-only
			// branch.
			frame.addView(hvb.buildLine(showGraphic));

			// leave a larger spacer
			frame.addSpacer (spacing);

			// explanations
			frame.addView (createExplanationText(getString(R.string.expla_drawing)));

			// add the frame to the scroll panel
            scrollPanel.addChild(frame).addSpacer(spacing);
        }

        // otherwise display a title
        else {

			// add the hexagram label and the view
			scrollPanel.addView (createTitleLabel(getString(R.string.static_hexagram), titleSize, R.color.gris_1));
			scrollPanel.addSpacer (spacing);
			HexagramViewBuilder hvb = new HexagramViewBuilder (this, currentQuery.getCode().redCopy());
			scrollPanel.addView(hvb.buildLine(showGraphic));
			scrollPanel.addSpacer (spacing);
			// These two spacers in a row leave spacing plus smallSpacing before the text.
			scrollPanel.addSpacer (smallSpacing);
        }

        // add the full text of the static hexagram
        scrollPanel.addView(buildDetail(currentQuery.getCode()));
    	
		// Both branches end in the hexagram text followed by the further-references note.
		scrollPanel.addSpacer(largeSpacing);
		scrollPanel.addChild(createExplanationText(getString(R.string.expla_further_references)));
    }

    /** Adds to the scrollPanel the views that are required to display a dynamic hexagram.
	 * Pass in the current scrollPanel. */
    public void addDynamicHexagramSection (HelperLinearLayout scrollPanel) {
		
		// casting explanations
		if (includeExplanations) {			

			// create a nested frame
			VerticalLayout frame = new VerticalLayout(this);

			// position and size it
			frame.gravityHelper.center();
			frame.sizer.matchWidthWrapHeight();

            // set a background
            frame.sizer.setBackgroundRes(R.drawable.background_patina);

			// leave a spacer above the frame
			frame.addSpacer (spacing);

			// you obtained
			frame.addView (createExplanationText(getString(R.string.expla_you_obtained)));

			// add the hexagram label
			frame.addView (createTitleLabel(getString(R.string.dynamic_hexagram), highlightTitleSize, R.color.blanco));

			// explanation
			frame.addView (createExplanationText(getString(R.string.expla_dynamic_hexagram_new)));
			
			// build a label with the hexagram code
			OptimalTextView label = createPlainLabel(capitalize(formatHexagramCode(currentQuery.getCode())));
			label.setSingleLine();
			label.textHelper.setTextColorRes(R.color.gris_2);
			
			// leave a larger spacer
			frame.addSpacer (spacing);
			
			// draw the hexagram
			HexagramViewBuilder hvb = new HexagramViewBuilder (this, currentQuery.getCode());
			// Unlike the other drawings on this screen, this builder gets the whole hexagram
			// rather than getPrimary().
			frame.addChild(hvb.buildLine(showGraphic));

			// add the label
			frame.addChild (createHexagramLabel(currentQuery.getCode()));
			
			// explanations
			frame.addView (createExplanationText(getString(R.string.expla_drawing)));
			
			// add the frame to the scroll panel
            scrollPanel.addChild(frame).addSpacer(spacing);
        }

        // add the labels
        scrollPanel.addView (createTitleLabel(getString(R.string.primary_hexagram), titleSize, R.color.gris_1));
        // The primary, changing-lines and secondary blocks are added whether or not the
        // explanation frame above was shown.
        scrollPanel.addSpacer (spacing);

        // draw the hexagram
        HexagramViewBuilder hvb = new HexagramViewBuilder (this, currentQuery.getCode().redCopy());
        scrollPanel.addView(hvb.buildLine(showGraphic));
        scrollPanel.addSpacer (spacing);
        scrollPanel.addView (createExplanationText(getString(R.string.expla_primary_hexagram_function)));
    	scrollPanel.addSpacer (smallSpacing);
        
    	// display the hexagram text
        ColorCode primaryHexagram = new ColorCode (currentQuery.getCode().redCode());
        // The text is built from a ColorCode of redCode(), while the drawing above uses
        // getPrimary().
        scrollPanel.addView(buildDetail(primaryHexagram));

        // create a view to show the changing lines text
        scrollPanel.addUnitSpacer();
        scrollPanel.addView (createTitleLabel(getString(R.string.changing_lines), titleSize, R.color.gris_1));
        scrollPanel.addSpacer (smallSpacing);
        
        // show instructions
        if (currentQuery.getCode().countMarked() > 1) {
            // More than one changing line selects the plural instructions. Exactly one, or none,
            // falls to the singular text in the else branch.
            scrollPanel.addView (createExplanationText(getString(R.string.expla_changing_lines_function)));
            scrollPanel.addSpacer (largeSpacing);
        }
        else {
            scrollPanel.addView (createExplanationText(getString(R.string.expla_changing_line_function)));
            scrollPanel.addSpacer (largeSpacing);
        }

        // display the hexagram lines
        scrollPanel.addChild(buildList(currentQuery.getCode(), showGraphic)) .addUnitSpacer();
        
    	// display the secondary hexagram
        ColorCode secondaryHexagram = new ColorCode (currentQuery.getCode().blueCode());

        // display the secondary hexagram label
        scrollPanel.addView (createTitleLabel(getString(R.string.secondary_hexagram), titleSize, R.color.gris_1));
        scrollPanel.addSpacer (spacing);

        // draw the hexagram
        hvb = new HexagramViewBuilder (this, currentQuery.getCode().blueCopy());
        scrollPanel.addView(hvb.buildLine(showGraphic));
        scrollPanel.addSpacer (spacing);
        scrollPanel.addView (createExplanationText(getString(R.string.expla_secondary_hexagram_function)));
    	scrollPanel.addSpacer (smallSpacing);

        // display the hexagram text
        scrollPanel.addView(buildDetail(secondaryHexagram));
        
    	scrollPanel.addSpacer(largeSpacing);
    	scrollPanel.addChild(createExplanationText(getString(R.string.expla_further_references)));
    }
    
    /**
     * Always returns a new label, never null. With includeExplanations false it is collapsed and
     * gets no text. This lets sections add explanation text without checking the flag first.
     */
    public OptimalTextView createExplanationText (String description) {
		OptimalTextView label = new OptimalTextView(this);
		
		if (includeExplanations) {
			label.paddingHelper.disable();
			label.gravityHelper.center();
			label.textHelper.setSmallTextSize();
			
			label.textHelper.setText (description);
			label.textHelper.setTypeface(titleFont);
			label.textHelper.setTextColorRes(R.color.gris_3);			
		}
		
		else {
			label.visibilityHelper.makeGone();
		}
		
		return label;
	}

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

		// Sizes are recalculated before the query is read from the intent. The section builders
		// depend on the size fields such as spacing and titleSize.
		recalculateSizes();

        // load the query from the opening intent
        loadQuery (getIntent());
    }

    /**
     * Preferences and mode are read again on each pass, so a changed setting takes effect on the
     * next redraw.
     */
    @Override
    public void layoutContent() {
        
    	// start the layout
        hideContent();
        
        // fetch the casting mode
        displayMode = getLastMode();
        
        // get preferences
        includeExplanations = getBooleanPref("inc_explanations", true);
        
        // disable explanations in mode 2
        if (displayMode == 2)
            includeExplanations = false;
         
        // Mode 2 disables only explanations. The graphic preference still applies.
        showGraphic = getBooleanPref("show_graphic", true);
        
        // clear the grid
        scrollPanel.paddingHelper.setPaddingEach(0, 0, 0, 0);
        // This clears the inherited field. The local declared next shadows it for the rest of the
        // method.
        scrollPanel.removeAllViews();
        
        // add a vertical layout to contain everything
        VerticalLayout scrollPanel = new VerticalLayout (this);
        // From here on, scrollPanel is the new local column. It is attached to the field panel
        // only at the end.
        scrollPanel.sizer.matchWidthWrapHeight();
        scrollPanel.gravityHelper.setGravity (Gravity.CENTER);
        // Top padding is spacing and bottom padding is bottomPadding. The sides stay at zero.
        scrollPanel.paddingHelper.setPaddingEach (0, spacing, 0, bottomPadding);
        
        // check if titles should be shown
        if (shouldShowTitles()) {

            // create the explanations frame
            VerticalLayout frame = new VerticalLayout(this);
            frame.sizer.matchWidthWrapHeight();

            // create the explanation button
            frame.addChild(createExplanationSettings(orientation));

            // Gives the same "show_graphic" toggle as the settings screen, so the drawing mode can
            // be changed from here.
            frame.addView(createYesNoDialog(
                getString(R.string.settings_item_show_hexagram_as_graphic), "show_graphic", true, orientation));

            // show the panel
            buildFooterLayout(
                (orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    getString(R.string.menu_button_title_full_6) :
                    getString(R.string.menu_button_title_full_3)),
                new UrlClickListener(this,  "http://docs.vendor.example/doc/screen/full_text.php"),
                new VerticalSlideClickListener(this),
                frame);
            // The footer has to be built first so that mainPanel holds it when shown.
            titleOverlay.addChild(mainPanel);
            
            // add a spacer for titles
            scrollPanel.addUnitSpacer();
        }
        
        // depending on the hexagram type, call the static or dynamic drawing methods
        if (currentQuery.getCode().noMarks())
            addStaticHexagramSection (scrollPanel);
        else
            addDynamicHexagramSection (scrollPanel);
              
        // make sure the scroll panel will be visible
        scrollPanel.addUnitSpacer();
        // The local column is attached only after both sections have been filled.
        this.scrollPanel.addChild(scrollPanel);
        
        // end the layout
        showContent();
    }
    
}
