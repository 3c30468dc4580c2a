/*
 * Builds the entry screen as a full-size frame holding three overlays: the logo image pinned
 * top-center, the hexagram view with subtitle and tip centered, and the footer label pinned
 * bottom-center. A click anywhere on sectionView goes to EntranceStartListener. checkSplash goes
 * straight to the main menu when the show_splash preference is false. openMainMenu starts that
 * menu with the from_main extra set and finishes this activity.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedEntrance extends BaseSectionActivity {

    public static String launchTarget = null;

    public void checkSplash() {
        // The preference defaults to true, so the splash stays unless it was stored as false.
        boolean showSplash = getBooleanPref("show_splash", true);
        if (!showSplash) {
            this.openMainMenu();
        }

    }

    public void openMainMenu() {
        Intent i = new Intent(appContext, FittedMainMenu.class);
        i.putExtra("from_main", true);
        this.startActivity(i);
        // Finishing after startActivity removes this screen from the back stack, so Back from the
        // menu does not return here.
        this.finish();
    }

    public OptimalTextView createSubtitle() {
        return createSpannedLabel(toSpanned(getString(R.string.credits_subtitle)), R.color.dorado);
    }

    public OptimalTextView createFooterLabel() {
        return createLabel(getString(R.string.credits_copyright_year), R.color.gris_2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void layoutContent() {
        hideContent();
        sectionView.removeAllViews();
        sectionView.gravityHelper.center();

        FrameContainer layout = new FrameContainer(this);
        layout.paddingHelper.setPaddingEach(padding1, quarterUnit, padding1, padding1);
        layout.sizer.fillParent();

        FitImageView logo = new FitImageView(this);
        logo.sizer.setHeightUnits(1);
        logo.set(resolveDrawable("title_deepware_changes"));

        FrameContainer hexBars = this.createHexagramView();
        OptimalTextView heading = createLabel(getString(R.string.basic_tip), R.color.dorado_50_alpha);
        heading.sizer.setHeightUnits(1f);

        VerticalLayout imageGrouper = new VerticalLayout(this);
        imageGrouper.gravityHelper.center();
        imageGrouper.sizer.matchWidthWrapHeight();

        // Portrait adds a unit spacer above the logo and another below the footer label.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            imageGrouper.addUnitSpacer();
        imageGrouper.addChild(logo);

        VerticalLayout midLayout = new VerticalLayout(this);
        midLayout.gravityHelper.center();
        midLayout.sizer.matchWidthWrapHeight();
        midLayout.addChild(hexBars);
        midLayout.addChild(this.createSubtitle());
        midLayout.addChild(heading);
        // A half-unit spacer keeps room under the tip label before the bottom area.
        midLayout.addSpacer(halfUnit);

        VerticalLayout bottomLayout = new VerticalLayout(this);
        bottomLayout.sizer.matchWidthWrapHeight();

        bottomLayout.addChild(this.createFooterLabel());
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            bottomLayout.addUnitSpacer();
        // Each overlay carries its own gravity, which places its group within the shared frame.
        OverlayView imageLayout = new OverlayView(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, imageGrouper);
        OverlayView hexLayout = new OverlayView(this, Gravity.CENTER, midLayout);
        OverlayView labelLayout = new OverlayView(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bottomLayout);

        layout.addChild(imageLayout).addChild(hexLayout).addChild(labelLayout);
        sectionView.addChild(layout);
        sectionView.setOnClickListener(new EntranceStartListener(this));
        showContent();
    }
}
