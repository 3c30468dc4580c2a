/*
 * Shows a two-grid picker for the six-character code held in hexagramCode. The upper grid of eight
 * three-bar tiles is matched against characters 3–5 of the code and the lower grid against
 * characters 0–2; between the grids sit the code's number, its bar graphic and its formatted text.
 * Each tile gets a LocatorClickListener with its three-character pattern and a flag that tells the
 * upper grid from the lower. onCreate creates the two action overlays once; layoutContent rebuilds
 * the section on each pass and fills only the overlay that suits the orientation, and only when
 * the code has no missing part.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import com.tortavel.android.deepware.changes.layout.DriftingScrollView;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ChangesConstants;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedLocator extends BaseSectionActivity {

  OverlayView secondaryPanel;
  OverlayView primaryPanel;

  /**
   * Multiplies unit when sizing the bars of each grid tile; buildHexagramRow shows the resulting
   * numbers.
   */
  float scale = 0.625f;

  ColorCode hexagramCode = new ColorCode("******");

  /**
   * The eight distinct patterns of two characters over three places; entries 0–3 fill the first
   * row of each grid and entries 4–7 the second.
   */
  static String[] lineCodes = { "777", "788", "878", "887", "888", "877",
    "787", "778" };

  /**
   * Appends to sectionView in this order: upper grid, number or spacer, bar graphic, code text or
   * spacer, lower grid. It expects sectionView to be empty and vertical, as layoutContent arranges
   * before calling it.
   */
  public void buildLocatorLayout() {
    // upper hexagram grid
    VerticalLayout headerLayout = new VerticalLayout(this);
    headerLayout.sizer.wrapContent();

    PageViewHelper headerTop = new PageViewHelper(this);
    headerTop.sizer.setSizeUnits(8.0f, 1.0f);
    // The tile whose pattern equals characters 3–5 of the code is drawn highlighted; substring(3,
    // 6) needs a code of at least six characters.
    for (int spec = 0; spec < 4; spec++) {
      HelperLinearLayout hexagramLayout = buildHexagramRow(lineCodes[spec],
          // rightmost portion of hexagram code
          hexagramCode.getCode().substring(3, 6));

      // true marks a tile of the upper grid, the one compared against the rightmost three
      // characters.
      hexagramLayout.setOnClickListener(new LocatorClickListener(this,
            lineCodes[spec], true));

      headerTop.addChild(hexagramLayout);
    }

    PageViewHelper headerBottom = new PageViewHelper(this);
    headerBottom.sizer.setSizeUnits(8.0f, 1.0f);
    for (int spec = 4; spec < 8; spec++) {
      HelperLinearLayout hexagramLayout = buildHexagramRow(lineCodes[spec],
          // rightmost portion of hexagram code
          hexagramCode.getCode().substring(3, 6));

      hexagramLayout.setOnClickListener(new LocatorClickListener(this,
            lineCodes[spec], true));

      headerBottom.addChild(hexagramLayout);
    }

    headerLayout.addChild(headerTop).addChild(headerBottom);

    // add top grid to section
    sectionView.addChild(headerLayout);

    // With a missing part there is no number to show, so a unit spacer takes its place.
    if (hexagramCode.hasMissing()) {
      sectionView.addUnitSpacer();
    } else {
      // hexagram numeric code
      OptimalTextView hexagramNumber = new OptimalTextView(this);
      hexagramNumber.textHelper.setText("" + hexagramCode.redNumber());
      hexagramNumber.textHelper.setTypeface(titleFont);
      hexagramNumber.setSingleLine();
      hexagramNumber.textHelper.setTextColorRes(R.color.blanco);
      hexagramNumber.gravityHelper.center();
      hexagramNumber.paddingHelper.setPaddingEach(0, padding1, padding1, padding1);
      hexagramNumber.sizer.resetSize();

      // middle portion of screen
      sectionView.addChild(hexagramNumber);
    }

    HexagramViewBuilder hexagramBuilder = new HexagramViewBuilder(this,
        hexagramCode);

    // hexagram graphic
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      sectionView.addChild(hexagramBuilder.buildBarColumn(2.0f));
    } else {
      sectionView.addChild(hexagramBuilder.buildBarColumn(4.0f));
    }

    if (hexagramCode.hasMissing()) {
      sectionView.addUnitSpacer();
    } else {
      // formatted hexagram code
      DriftingScrollView scroller = new DriftingScrollView(this);
      OptimalTextView hexagramCodeView = createLabel(
          formatHexagramCode(hexagramCode), R.color.gris_1);
        hexagramCodeView.setEnabled(true);
        hexagramCodeView.gravityHelper.center();
        hexagramCodeView.paddingHelper.setPaddingAll(padding3);
      scroller.setText(hexagramCodeView);
      // In landscape the code takes the height that the grids leave. In portrait it wraps, so the
      // grids keep clear of the title bar above and the action row below.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        scroller.sizer.setWeight(1.0f);
      }

      sectionView.addChild(scroller);
    }

    // lower hexagram grid
    VerticalLayout footerLayout = new VerticalLayout(this);
    footerLayout.sizer.wrapContent();

    PageViewHelper footerTop = new PageViewHelper(this);
    footerTop.sizer.setSizeUnits(8.0f, 1.0f);
    for (int spec = 0; spec < 4; spec++) {
      HelperLinearLayout hexagramLayout = buildHexagramRow(
        lineCodes[spec],
        // leftmost portion of hexagram code
        hexagramCode.getCode().substring(0, 3));

      // false marks a tile of the lower grid, the one compared against characters 0–2.
      hexagramLayout.setOnClickListener(new LocatorClickListener(this,
            lineCodes[spec], false));

      footerTop.addChild(hexagramLayout);
    }

    PageViewHelper footerBottom = new PageViewHelper(this);
    footerBottom.sizer.setSizeUnits(8.0f, 1.0f);
    for (int spec = 4; spec < 8; spec++) {
      HelperLinearLayout hexagramLayout = buildHexagramRow(
        lineCodes[spec],
        // leftmost portion of hexagram code
        hexagramCode.getCode().substring(0, 3));

      hexagramLayout.setOnClickListener(new LocatorClickListener(this,
            lineCodes[spec], false));

      footerBottom.addChild(hexagramLayout);
    }

    footerLayout.addChild(footerTop).addChild(footerBottom);

    // add the second grid to the section
    sectionView.addChild(footerLayout);
  }

  /**
   * Vertical column of the eight action buttons as tall as the parent. It is shown in the right-side
   * overlay in landscape.
   */
  protected HelperLinearLayout buildPrimaryPanel() {
    // Wraps its width and matches its height, so the column spans the full height of the
    // right-side overlay it is placed into.
    PageViewHelper overlayHelper = new PageViewHelper(this);
    overlayHelper.sizer.wrapWidthMatchHeight();
    overlayHelper.addChild(createPlainPanel());

    HelperLinearLayout overlayPanel = new VerticalLayout(this);
    overlayPanel.sizer.wrapWidthMatchHeight();
    overlayPanel.visibilityHelper.makeVisible();
    overlayPanel.paddingHelper.setPaddingAll(0);
    overlayPanel.sizer.setBackgroundRes(R.color.negro);

    VerticalLayout actionLayout = new VerticalLayout(this);
    actionLayout.sizer.setWeight(1.0f);
    actionLayout.visibilityHelper.makeVisible();

    HexagramViewBuilder builder = new HexagramViewBuilder(this, hexagramCode);

    // Builds the eight actions from the current hexagramCode, in the same order
    // buildSecondaryPanel uses for the portrait row.
    FlipButton retrieveButton = builder.buildRetrieveButton(5);
    FlipButton hexagramTextButton = builder.buildHexagramTextButton();
    FlipButton graphicalButton = builder.buildGraphicalButton();
    FlipButton bodyButton = builder.buildBodyButton();
    FlipButton combinatorButton = builder.buildCombinatorButton();
    FlipButton externalButton = builder.buildExternalButton();
    FlipButton mergerButton = builder.buildMergerButton();
    FlipButton sequencerButton = builder.buildSequencerButton();

    actionLayout.addChild(retrieveButton).addChild(hexagramTextButton)
      .addChild(graphicalButton).addChild(bodyButton)
      .addChild(combinatorButton).addChild(externalButton)
      .addChild(mergerButton).addChild(sequencerButton);

    overlayPanel.addChild(actionLayout);
    overlayHelper.addChild(overlayPanel);

    return overlayHelper;
  }

  /**
   * Portrait counterpart of buildPrimaryPanel: a shaded panel above a black horizontal row of the
   * same eight action buttons, aligned right and centred vertically, sized to its content for the
   * bottom overlay.
   */
  protected HelperLinearLayout buildSecondaryPanel() {
    VerticalLayout pageHelper = new VerticalLayout(this);
    pageHelper.sizer.wrapContent();
    pageHelper.addChild(createShadedPanel());

    HelperLinearLayout overlayPanel = new PageViewHelper(this);
    overlayPanel.sizer.wrapContent();
    overlayPanel.visibilityHelper.makeVisible();
    overlayPanel.paddingHelper.setPaddingAll(0);
    overlayPanel.sizer.setBackgroundRes(R.color.negro);

    PageViewHelper actionLayout = new PageViewHelper(this);
    actionLayout.sizer.setWeight(1.0f);
    actionLayout.gravityHelper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    HexagramViewBuilder builder = new HexagramViewBuilder(this, hexagramCode);
    FlipButton retrieveButton = builder.buildRetrieveButton(5);
    FlipButton hexagramTextButton = builder.buildHexagramTextButton();
    FlipButton graphicalButton = builder.buildGraphicalButton();
    FlipButton bodyButton = builder.buildBodyButton();
    FlipButton combinatorButton = builder.buildCombinatorButton();
    FlipButton externalButton = builder.buildExternalButton();
    FlipButton mergerButton = builder.buildMergerButton();
    FlipButton sequencerButton = builder.buildSequencerButton();

    actionLayout.addChild(retrieveButton).addChild(hexagramTextButton)
      .addChild(graphicalButton).addChild(bodyButton)
      .addChild(combinatorButton).addChild(externalButton)
      .addChild(mergerButton).addChild(sequencerButton);

    overlayPanel.addChild(actionLayout);
    pageHelper.addChild(overlayPanel);

    return pageHelper;
  }

  /**
   * Picks the bar drawable for one pattern character at the given pixel size. The digitSeven and
   * digitEight constants each get their own bar, and any other character falls back to the neutral
   * bar.
   */
  public int barResource(char code, int size) {
    if (code == ChangesConstants.digitSeven) {
      return resolveSizedDrawable("barra_7", size);
    } else if (code == ChangesConstants.digitEight) {
      return resolveSizedDrawable("barra_8", size);
    } else {
      return resolveSizedDrawable("barra_neutra", size);
    }
  }

  /**
   * Builds one 2×1-unit tile of three bars for rowCode, highlighted when rowCode equals
   * selectionCode.
   */
  public VerticalLayout buildHexagramRow(
      String rowCode,
      String selectionCode) {
    VerticalLayout rowHelper = new VerticalLayout(this);
    rowHelper.sizer.setSizeUnits(2.0f, 1.0f);
    
    boolean isActive = rowCode.equals(selectionCode);

    if (isActive) {
      rowHelper.sizer.setBackgroundRes(resolveDrawable("bg_dorado_hover"));
    } else {
      rowHelper.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
    }
    rowHelper.visibilityHelper.makeVisible();

    HelperLinearLayout hexagramView = new HelperLinearLayout(this);

    hexagramView.setVertical();
    hexagramView.visibilityHelper.makeVisible();
    hexagramView.sizer.wrapContent();

    // With unit = 48 px and scale 0.625, baseSize = (int) 60.0 = 60 px wide and barHeight = (int)
    // 10.0 = 10 px; the casts truncate any fraction.
    int baseSize = (int) (unit * scale * 2.0f);
    int barHeight = (int) (unit * scale / 3.0f);

    // Runs from index 2 down to 0, so the last character of the pattern is drawn as the top bar
    // and the first as the bottom bar; shadeColor receives 6, 5 and 4 in that order.
    for (int lineIdx = 2; lineIdx >= 0; lineIdx--) {
      FitImageView rowBar = new FitImageView(this);
      rowBar.sizer.setSizePx(baseSize, barHeight);
      rowBar.setImageResource(barResource(rowCode.charAt(lineIdx), barHeight));

      // Inactive and selected tiles are tinted from two different base colours through shadeColor;
      // MULTIPLY multiplies each bar pixel by the tint.
      if (!isActive) {
        rowBar.setColorFilter(shadeColor(0xFFC49100, lineIdx + 4),
            PorterDuff.Mode.MULTIPLY);
      } else {
        rowBar.setColorFilter(shadeColor(0xFFFFCC00, lineIdx + 4),
            PorterDuff.Mode.MULTIPLY);
      }

      hexagramView.addView(rowBar);
    }
    rowHelper.addChild(hexagramView);

    return rowHelper;
  }

  @Override
      public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      recalculateSizes();

      // The overlays are created once here and added to rootLayout; layoutContent only empties and
      // refills them, so it needs onCreate to have run first.
      secondaryPanel = new OverlayView(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      rootLayout.addView(secondaryPanel);

      primaryPanel = new OverlayView(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      rootLayout.addView(primaryPanel);
    }

  @Override
    public void layoutContent() {
    // hideContent and showContent bracket the rebuild; the braces between them only group the
    // steps.
    hideContent(); {
      // Cleared first because buildLocatorLayout only appends.
      sectionView.removeAllViews();

      sectionView.setVertical();

      sectionView.gravityHelper.center();

      // Landscape puts the title in the side overlay; portrait puts it in the title overlay.
      if (shouldShowTitles()) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          buildSideLayout(getString(R.string.menu_button_title_locator_3), new UrlClickListener(this, "http://docs.example/doc/screen/hexagram_map.php"), null, null);
          sideOverlay.addChild(sidePanel);
        } else {
          buildFooterLayout(getString(R.string.menu_button_title_locator_3), new UrlClickListener(this, "http://docs.example/doc/screen/hexagram_map.php"), null, null);
          titleOverlay.addChild(mainPanel);
        }
      }

      buildLocatorLayout();

      // overlays
      primaryPanel.removeAllViews();
      secondaryPanel.removeAllViews();
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Actions are offered only for a complete code; when a part is missing, both overlays stay
        // empty.
        if (!hexagramCode.hasMissing()) {
          primaryPanel.addChild(buildPrimaryPanel());
        }
      } else {
        if (!hexagramCode.hasMissing()) {
          secondaryPanel.addChild(buildSecondaryPanel());
        }
      }

    } showContent();
  }
}
