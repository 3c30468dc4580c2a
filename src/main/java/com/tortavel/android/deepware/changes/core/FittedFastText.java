/*
 * Builds a one-screen chooser for the query's code: a red bar column, a top button, six line
 * buttons, a bottom button and a blue bar column, with the code label beneath. onCreate loads the
 * query first; if the code has no marks it opens the vertical text and finishes. Otherwise
 * layoutContent builds the view from currentQuery. The top and bottom buttons, and each line
 * button whose line is inverted, hand the code and an option index to an OptionChoiceListener.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedFastText extends BaseSectionActivity {

  public HelperLinearLayout buildFastTextLayout() {
    PageViewHelper gridLayout = new PageViewHelper(this);
    gridLayout.sizer.wrapContent();
    gridLayout.visibilityHelper.makeVisible();

    VerticalLayout middleColumn = new VerticalLayout(this);
    // Three units wide and six tall, so each of the six line buttons, sized 3×1 units, fills one
    // row.
    middleColumn.sizer.setSizeUnits(3.0f, 6.0f);

    // The top button carries option 0 and the bottom one option 7, bracketing the line indices
    // that the middle buttons pass.
    CellButton topButton = createBorderedButton(
        currentQuery.getCode().redNumberText(), 1.0f, 6.0f,
        resolveDrawable("selector_dorado"));
    topButton.setOnClickListener(new OptionChoiceListener(this, currentQuery
        .getCode().getCode(), 0));
    for (int lineIdx = 6; lineIdx > 0; lineIdx--) {
      LineItem line = new LineItem(this, lineIdx, currentQuery.getCode());
      CellButton lineButton = createBorderedButton(
          currentQuery.getCode().redNumber() + " "
              + getString(R.string.line) + " " + lineIdx, 3.0f, 1.0f,
          resolveDrawable("selector_dorado"));
      // Only inverted lines can be chosen; the others get the disabled background and faded text
      // and no click listener, so tapping them does nothing.
      if (line.isInverted()) {
        lineButton.setOnClickListener(new OptionChoiceListener(this,
            currentQuery.getCode().getCode(), line.getIndex()));
      } else {
        lineButton.sizer.setBackgroundRes(resolveDrawable("bg_disabled"));
        lineButton.textHelper.setTextColorRes(R.color.dorado_25_alpha);
      }
      middleColumn.addView(lineButton);
    }
    CellButton bottomButton = createBorderedButton(
        currentQuery.getCode().blueNumberText(), 1.0f, 6.0f,
        resolveDrawable("selector_dorado"));
    bottomButton.setOnClickListener(new OptionChoiceListener(this, currentQuery
        .getCode().getCode(), 7));

    // Portrait uses narrower bar columns (1.5) and quarter-unit spacers so the five parts fit
    // across the smaller width; landscape doubles the bar size and uses full unit spacers.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      HelperLinearLayout redBar = new HexagramViewBuilder(this, currentQuery.getCode().redCopy()).buildBarColumn(1.5f);
      HelperLinearLayout blueBar = new HexagramViewBuilder(this,
          currentQuery.getCode().blueCopy()).buildBarColumn(1.5f);

      gridLayout.addChild(redBar).addSpacer(quarterUnit)
        .addChild(topButton)
        .addChild(middleColumn)
        .addChild(bottomButton).addSpacer(quarterUnit)
        .addChild(blueBar);
    } else {
      HelperLinearLayout redBar = new HexagramViewBuilder(this, currentQuery.getCode().redCopy()).buildBarColumn(3.0f);
      HelperLinearLayout blueBar = new HexagramViewBuilder(this,
          currentQuery.getCode().blueCopy()).buildBarColumn(3.0f);

      gridLayout.addChild(redBar).addUnitSpacer()
        .addChild(topButton)
        .addChild(middleColumn)
        .addChild(bottomButton).addUnitSpacer()
        .addChild(blueBar);
    }
    return gridLayout;
  }

  @Override
      public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    recalculateSizes();

    loadQuery(getIntent());

    // A code with no marks has no line to choose, so the screen hands off to the vertical text for
    // the red code, with -1 as its argument, and finishes itself.
    if (currentQuery.getCode().noMarks()) {
      openVerticalText(currentQuery.getCode().redCode(), -1);
      finish();
    }
  }

  @Override
    public void layoutContent() {
    hideContent(); {
      // Cleared first so that a repeated layout pass, such as after a rotation, rebuilds the
      // section instead of appending to it.
      sectionView.removeAllViews();

      if (shouldShowTitles()) {
        String title;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          title = getString(R.string.menu_button_title_fast_6);
        } else {
          title = getString(R.string.menu_button_title_fast_3);
        }
        buildFooterLayout(title, new UrlClickListener(this, "http://docs.example/doc/screen/fast_text.php"), null, null);
        titleOverlay.addChild(mainPanel);
      }

      sectionView.setVertical();
      sectionView.addUnitSpacer();
      sectionView.addView(buildFastTextLayout());
      sectionView.addChild(createHexagramLabel(currentQuery.getCode()));

    } showContent();
  }
}
