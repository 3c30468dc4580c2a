/*
 * Builds a screen that shows the query code's six positions in two columns: an image for each
 * position, named after the position and its digit, and a button for each position. Each button's
 * label comes from cached text, and its click goes to LineChooserClickListener with that position.
 * layoutContent clears sectionView, optionally adds the title footer, reloads currentQuery from
 * the intent and then builds the page, so buildContent and buildDigitColumn need currentQuery set
 * first. Orientation decides the order of the animation, the image column and the button column.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedBody extends BaseSectionActivity {

    public HelperLinearLayout buildContent() {

        HelperLinearLayout page = new HelperLinearLayout(this);
        page.sizer.fillParent();
        page.gravityHelper.center();
        page.setHorizontal();

        VerticalLayout line_group = new VerticalLayout(this);
        line_group.sizer.setSizeUnits(6, 6);
        // Counts down from 6 to 1, so position 6 is the top button and position 1 the bottom one,
        // in the same order as the image column from buildDigitColumn.
        for (int i = 6; i >=1; i--) {
            CellButton button = new CellButton(this);
            button.sizer.setSizeUnits(6, 1);
            button.textHelper.setTypeface(bodyFont);
            button.textHelper.setTextColorRes(R.color.blanco);
            button.textHelper.setBoldStyle();
            button.setSingleLine();
            button.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
            button.setEllipsize(TextUtils.TruncateAt.END);
            // The label is the cached text for this position together with the code's digit there,
            // so changing a digit changes which text is shown.
            button.textHelper.setText(loadCachedText(i, currentQuery.getCode().digitAt(i)));
            button.setOnClickListener(new LineChooserClickListener(this, i, currentQuery.getCode()));
            line_group.addView(button);
        }

        VerticalLayout top_layout = buildDigitColumn(currentQuery.getCode());
        HelperLinearLayout animation = AnimationEndListener.buildAnimation(unit);

        // Portrait stacks animation, images and buttons with no spacers. Otherwise the images
        // come first and the animation last, with half-unit gaps between them.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            page.addChild(animation).addChild(top_layout).addChild(line_group);
        else
            page.addChild(top_layout).addSpacer(halfUnit)
                    .addChild(line_group).addSpacer(halfUnit).addChild(animation).addUnitSpacer();
        return page;
    }

    public VerticalLayout buildDigitColumn(ColorCode hex) {
        VerticalLayout imageColumn = new VerticalLayout(this);
        imageColumn.sizer.setSizeUnits(2, 6);
        for (int i = 6; i > 0; i--) {
            FitImageView lineImage = new FitImageView(this);
            lineImage.sizer.setSizeUnits(2f, 1f);
            // Integer.valueOf parses the one-character digit, so position 3 holding "8" loads the
            // drawable resolved from "body_3_8". The digit must be numeric, or the parse throws
            // NumberFormatException.
            lineImage.set(bodyResourceId(i, Integer.valueOf(hex.digitAt(i))));
            imageColumn.addView(lineImage);
        }
        return imageColumn;
    }

    public int bodyResourceId(int lineNumber, int hexagram) {
        String resource_name = "body_" + lineNumber + "_" + hexagram;
        return resolveDrawable(resource_name);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideContent();
        loadQuery(getIntent());
    }

    @Override
    public void layoutContent() {
        hideContent();
        this.sectionView.removeAllViews();
        if (shouldShowTitles()) {
            String heading= orientation == Configuration.ORIENTATION_LANDSCAPE ? getString(R.string.menu_button_title_body_6) : getString(R.string.menu_button_title_body_3);
            buildFooterLayout(heading, new UrlClickListener(this, "http://help.example/doc/screen/body_graphic.php"), null, null);
            titleOverlay.addChild(mainPanel);
            titleText.setTextSizeRaw(minTextSize);
        }

        // Reloads currentQuery from the intent on every layout pass, right before buildContent
        // reads its code.
        loadQuery(getIntent());

        HelperLinearLayout content = buildContent();
            sectionView.addView(content);

        showContent();
    }
}
