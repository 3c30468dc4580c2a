/*
 * Lets the user set a six-place code digit by digit. A grid offers the digits 6 to 9 for each
 * place and sits between the red and blue bar columns, with a sphere, a text line, a label and a
 * line selector around it. onCreate loads the query and copies its code into hexagram;
 * layoutContent then rebuilds the section from that copy. Every digit button that differs from the
 * current digit at its place carries a ManualOptionListener with that place and digit.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedManual extends BaseSectionActivity {

  /**
   * A separate ColorCode built from the query's code string in onCreate; buildManualLayout reads
   * the code only through this field.
   */
  ColorCode hexagram;

  public HelperLinearLayout buildManualLayout() {
    // container panel
    VerticalLayout container = new VerticalLayout(this);
    container.visibilityHelper.makeVisible();

    HelperLinearLayout leftColumn, rightColumn;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      leftColumn = new HexagramViewBuilder(this, hexagram.redCopy()).buildBarColumn(2.0f);
      rightColumn = new HexagramViewBuilder(this,  hexagram.blueCopy()).buildBarColumn(2.0f);
    } else {
      leftColumn = new HexagramViewBuilder(this, hexagram.redCopy()).buildBarColumn(3.0f);
      rightColumn = new HexagramViewBuilder(this,  hexagram.blueCopy()).buildBarColumn(3.0f);
    }

    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      container.sizer.setHeightUnits(8.0f);
    } else {
      container.sizer.setHeightUnits(10.0f);
    }

    OptimalTextView textDisplay = new OptimalTextView(this);
    textDisplay.paddingHelper.applyDefaultPadding();
    textDisplay.sizer.setHeightUnits(1.0f);
    textDisplay.textHelper.setTypeface(bodyFont);
    textDisplay.gravityHelper.center();
    textDisplay.textHelper.setText(hexagram.toDisplayString());

    // Six spaces of padding keep charAt(shift - 1) in range for shift 1–6 even if the code is
    // shorter than six characters. A space never equals '6' to '9', so a padded place shows no
    // highlighted digit.
    String hexagramDisplay = hexagram.getCode() + "      ";

    HelperLinearLayout digitGrid;

    // Landscape lays out one row per digit, with places 1 to 6 running left to right; portrait
    // lays out one column per digit, with place 6 at the top down to place 1.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // horizontal direction
      digitGrid = new VerticalLayout(this);
      digitGrid.sizer.setSizeUnits(6.0f, 4.0f);

      for (int digit = 6; digit <= 9; digit++) {
        PageViewHelper bands = new PageViewHelper(this);
        bands.sizer.setSizeUnits(6.0f, 1.0f);

        char baseDigit = String.valueOf(digit).charAt(0);
        for (int shift = 1; shift <= 6; shift++) {
          // The digit already at this place is shown highlighted with no listener, so choosing it
          // again does nothing; every other digit gets a listener for this place and digit. For
          // example, for code 789687 place 1 holds '7', so in the row for 7 the first button is
          // highlighted.
          if (baseDigit == hexagramDisplay.charAt(shift - 1)) {
            bands.addView(new FlipButton(this,
                  resolveDrawable("bg_dorado_hover"),
                  numberLabelFor(String.valueOf(digit).charAt(0)), null));
          } else {
            bands.addView(new FlipButton(this,
                  resolveDrawable("selector_negro"),
                  numberLabelFor(String.valueOf(digit).charAt(0)),
                  new ManualOptionListener(this, shift,
                    String.valueOf(baseDigit))));
          }
        }
        digitGrid.addView(bands);
      }
    } else {
      digitGrid = new PageViewHelper(this);
      digitGrid.sizer.setSizeUnits(4.0f, 6.0f);

      for (int digit = 6; digit <= 9; digit++) {
        VerticalLayout column = new VerticalLayout(this);
        column.sizer.setSizeUnits(1.0f, 6.0f);

        char baseDigit = String.valueOf(digit).charAt(0);
        for (int shift = 6; shift >= 1; shift--) {
          if (baseDigit == hexagramDisplay.charAt(shift - 1)) {
            column.addView(new FlipButton(this,
                  resolveDrawable("bg_dorado_hover"),
                  numberLabelFor(String.valueOf(digit).charAt(0)), null));
          } else {
            column.addView(new FlipButton(this,
                  resolveDrawable("selector_negro"),
                  numberLabelFor(String.valueOf(digit).charAt(0)),
                  new ManualOptionListener(this, shift,
                    String.valueOf(baseDigit))));
          }
        }
        digitGrid.addView(column);
      }
    }

    PageViewHelper patternGrid = new PageViewHelper(this);
    patternGrid.visibilityHelper.makeVisible();

    // The bar columns sit on either side of the digit grid, separated from it by quarter-unit
    // gaps.
    patternGrid.addChild(leftColumn).addSpacer(quarterUnit)
      .addChild(digitGrid)
      .addSpacer(quarterUnit).addChild(rightColumn);

    container
      .addChild(
          new HexagramViewBuilder(this, hexagram).buildFrontSphere(1))
      .addChild(textDisplay);
    container.addChild(patternGrid).addChild(createHexagramLabel(hexagram))
      .addChild(createLineSelector(hexagram, 2));

    return container;
  }

  @Override
      public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      recalculateSizes();

      loadQuery(getIntent());

      hexagram = new ColorCode(currentQuery.getCode().getCode());
    }

  @Override
    public void layoutContent() {
    // Clears and rebuilds the section on each pass; showContent at the end makes the result
    // visible.
    sectionView.removeAllViews();

    sectionView.setVertical();

    if (shouldShowTitles()) {
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        buildSideLayout(getString(R.string.menu_button_title_manual_3), new UrlClickListener(this, "http://docs.example/doc/screen/manual_method.php"), null, null);
        sideOverlay.addChild(sidePanel);
      } else {
        buildFooterLayout(getString(R.string.menu_button_title_manual_3), new UrlClickListener(this, "http://docs.example/doc/screen/manual_method.php"), null, null);
        titleOverlay.addChild(mainPanel);
      }
    } else {
      // With titles off, both overlays are emptied so that a title from an earlier pass does not
      // remain.
      titleOverlay.removeAllViews();
      sideOverlay.removeAllViews();
    }

    sectionView.addView(buildManualLayout());
    showContent();
  }
}
