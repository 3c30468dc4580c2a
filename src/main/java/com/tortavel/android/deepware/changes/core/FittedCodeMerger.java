/*
 * Shows a code split into two plain codes and gives each of their six positions a button wired to
 * FrontToggleListener. onCreate copies the query code into mergeCode. Each buildContent derives
 * leftCode from mergeCode's red form and rightCode from its blue form, so both follow mergeCode's
 * current state. The page shows mergeCode's bars, then for each side a column with its number,
 * bars and code string plus six buttons, then a label for mergeCode and a footer with a button
 * wired to UndoClickListener and a line selector. layoutContent clears the section, adds the title
 * for the current orientation and adds a fresh buildContent.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.LabelButton;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedCodeMerger extends BaseSectionActivity {
    ColorCode leftCode;
    ColorCode rightCode;
    /**
     * Holds its own ColorCode built from the query's code string, so in-place edits such as
     * setDigit or merge on it leave the query's ColorCode object as it was.
     */
    ColorCode mergeCode;
    String tag = "BaseGridFittedActivity";
    float gap = 3;
    /**
     * Float arithmetic gives 3 * 14 / 16 = 2.625 units, the value passed to buildBarColumn for
     * both side columns, against 1f for mergeCode's bars.
     */
    float smallGap = gap * 14 / 16;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideContent();
        loadQuery(getIntent());
        mergeCode = new ColorCode(currentQuery.getCode().getCode());
    }

    public HelperLinearLayout buildContent() {
        VerticalLayout pageLayout = new VerticalLayout(this);
        pageLayout.sizer.setHeightUnits(8);
        pageLayout.gravityHelper.center();

        PageViewHelper mergerLayout = new PageViewHelper(this);
        mergerLayout.sizer.setSizeUnits(9, 6);

        VerticalLayout leftGroup = new VerticalLayout(this);
        leftGroup.sizer.setSizeUnits(1, 6);

        VerticalLayout rightGroup = new VerticalLayout(this);
        rightGroup.sizer.setSizeUnits(1, 6);

        // For "679878" the red form is "877878" (6 to 8, 9 to 7) and the blue form is "778878" (6
        // to 7, 9 to 8); neither holds a 6 or 9.
        leftCode = new ColorCode(mergeCode.redCode());
        rightCode = new ColorCode(mergeCode.blueCode());

        HelperLinearLayout numberColumn = new HelperLinearLayout(this);
        numberColumn.sizer.setWidthUnits(gap);
        numberColumn.gravityHelper.center();
        numberColumn.setVertical();

        OptimalTextView redResult = new OptimalTextView(this);
        redResult.textHelper.setText(leftCode.redNumberText());
        redResult.textHelper.setTypeface(bodyFont);

        OptimalTextView redLabel = new OptimalTextView(this);
        redLabel.textHelper.setText(leftCode.redCode());
        redLabel.textHelper.setTypeface(bodyFont);

        numberColumn.addView(redResult);
        HexagramViewBuilder hex = new HexagramViewBuilder(this, leftCode.redCopy());
        HelperLinearLayout leftImages = hex.buildBarColumn(smallGap);
        leftImages.sizer.setSizeUnits(gap, gap);
        numberColumn.addView(leftImages);
        numberColumn.addView(redLabel);

        VerticalLayout rightNumberColumn = new VerticalLayout(this);
        rightNumberColumn.sizer.setWidthUnits(gap);
        rightNumberColumn.gravityHelper.center();

        OptimalTextView blueResult = new OptimalTextView(this);
        // rightCode came from blueCode, which holds no 6 or 9, so its redNumberText and redCode
        // are those of the blue form itself.
        blueResult.textHelper.setText(rightCode.redNumberText());
        blueResult.textHelper.setTypeface(bodyFont);

        OptimalTextView blueLabel = new OptimalTextView(this);
        blueLabel.textHelper.setText(rightCode.redCode());
        blueLabel.textHelper.setTypeface(bodyFont);

        rightNumberColumn.addView(blueResult);
        HelperLinearLayout rightResultLayout = new HexagramViewBuilder(this, rightCode.redCopy()).buildBarColumn(smallGap);
        rightResultLayout.sizer.setSizeUnits(gap, gap);
        rightNumberColumn.addView(rightResultLayout);
        rightNumberColumn.addView(blueLabel);

        // Counts from 6 down to 1, so position 6 is the top button. The boolean passed to
        // FrontToggleListener is true here for the left side and false in the next loop for the
        // right side.
        for (int i = 6; i > 0; i--) {
            FlipButton lineButton = new FlipButton(this, resolveDrawable("selector_gris50"), numberLabelFor(leftCode.digitAt(i).charAt(0)), null);
            lineButton.setOnClickListener(new FrontToggleListener(this, i, lineButton, true));
            leftGroup.addView(lineButton);
        }

        for (int i = 6; i > 0; i--) {
            FlipButton lineButton = new FlipButton(this, resolveDrawable("selector_gris50"), numberLabelFor(rightCode.digitAt(i).charAt(0)), null);
            lineButton.setOnClickListener(new FrontToggleListener(this, i, lineButton, false));
            rightGroup.addView(lineButton);
        }



        mergerLayout.addChild(new HexagramViewBuilder(this, this.mergeCode).buildBarColumn(1f));

        mergerLayout.addChild(numberColumn).addChild(leftGroup);
        mergerLayout.addChild(rightNumberColumn).addChild(rightGroup);

        pageLayout.addView(mergerLayout);

        LabelButton resultLink = createHexagramLabel(this.mergeCode);
        pageLayout.addView(resultLink);

        PageViewHelper footerLayout = new PageViewHelper(this);
        footerLayout.sizer.setSizeUnits(9, 1);

        FlipButton swapButton = new FlipButton(this, resolveDrawable("selector_dorado"), resolveDrawable("button_swap"), new UndoClickListener(this));
        footerLayout.addChild(swapButton);

        LabelButton saveButton = createLineSelector(mergeCode, 3);
        footerLayout.addChild(saveButton);
        pageLayout.addView(footerLayout);
        return pageLayout;
    }

    @Override
    public void layoutContent() {
        sectionView.removeAllViews();

        sectionView.setVertical();

        if (this.shouldShowTitles()) {
            // Landscape puts the title in the side panel with the side minimum text size; portrait
            // uses the footer panel with the main minimum text size.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                buildSideLayout(getString(R.string.menu_button_title_merger_3), new UrlClickListener(this, "http://help.example/doc/screen/code_merger.php"), null, null);
                sideOverlay.addChild(sidePanel);
                sideTitleText.setTextSizeRaw(sideMinTextSize);
            } else {
                buildFooterLayout(getString(R.string.menu_button_title_merger_3), new UrlClickListener(this, "http://help.example/doc/screen/code_merger.php"), null, null);
                titleOverlay.addChild(mainPanel);
                titleText.setTextSizeRaw(minTextSize);
            }
        }

        sectionView.addView(buildContent());
        showContent();
    }

}
