package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.DriftingScrollView;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ConceptStore;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.Locale;

/**
 * Main menu combining the reading sections with the stored readings selector.
 */
public class FittedMainMenu extends BaseSectionActivity {

    /**
     * Reassigned on every layout build, so these always point at the cells of the most recent
     * buildContent() call. In landscape compact mode actionCell is created but not shown.
     */
    VerticalLayout actionCell;
    VerticalLayout queryCell;
    VerticalLayout menuCell;
    /**
     * 1 selects the basic tab and 2 the advanced tab. Any other value builds no tab menu and
     * highlights no tab.
     */
    int tabSelected;

    /** Boolean flag for double-back to exit app. */
    boolean backPressedOnce = false;

    /** Whether to show the hexagram symbol image, read from preferences. */
    public boolean showGraphic;

    /** Number of columns where content is split in landscape mode, read from preferences. */
    int colsLandscape;

    /** Whether to use a compact menu layout. */
    boolean compactTabs;

    /** Actions on the current cast. */
    CastController queryActions;

    /** One spacer closes every menu body, so it is taken from the previous body on a rebuild. */
    HelperLinearLayout footerSpace;
    int sectionSpacing;
    int questionSpacing;

    @Override
    protected void recalculateSizes() {
        super.recalculateSizes();
        sectionSpacing = quarterUnit;
        questionSpacing = halfUnit;
    }

    /**
     * Copies the default texts and concepts from the app's raw data, then loads them.
     */
    public void copyDefaultContent() {
        String[] names = { "default_concepts_body", "default_concepts_connector", "default_concepts_hexagram",
                "default_concepts_trigram", "default_texts_hexagram", "default_texts_line", "default_rw_hexagram_titles" };
        for (String name : names) {
            LanguageFileManager.getOrCreateFile(appContext, DATA_DIR, name, getResources().getIdentifier(name, "raw", getPackageName()));
        }
        hexagramTexts = new ConceptStore(appContext);
    }

    /** Whether neither the history nor the saved casts hold anything. */
    public boolean hasNoUserData() {
        return LanguageFileManager.getFileSize(DATA_DIR, "user_history") <= 0
                && LanguageFileManager.getFileSize(DATA_DIR, "user_saved") <= 0;
    }

    /** A width by height units button with the title, and the icon at its left. */
    public FrameContainer createNumberedButton(String title, int icon, int width, int height, View.OnClickListener listener) {
        FrameContainer button = new FrameContainer(this);
        button.sizer.setSizeUnits(width, height);
        CellButton back = createBorderedButton(title, width, height, resolveDrawable("selector_dorado"));
        back.paddingHelper.setPaddingLeft(unit * height);
        back.setOnClickListener(listener);
        // A themed button is raised, and would draw over the icon laid on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            back.setStateListAnimator(null);
        FitImageView image = new FitImageView(this);
        image.sizer.setSizeUnits(height, height);
        image.set(icon);
        return button.addChild(back).addChild(new OverlayView(this, Gravity.LEFT | Gravity.CENTER_VERTICAL, image));
    }

    /**
     * Setup before layout. It copies default content when needed and counts a launch only when the
     * intent is flagged as coming from the main entry point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        footerSpace = new HelperLinearLayout(this);
        if (!hasStoragePermission()) {
            finish();
        }
        Intent intent = getIntent();
        // copyDefaultContent() runs only if at least one default file is incomplete; with zero
        // incomplete files nothing is copied.
        int n = UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles());
        if (n > 0) {
            copyDefaultContent();
        }
        if (intent.getBooleanExtra("from_main", false)) {
            // Clearing the extra on the same intent keeps a later re-read of it from counting
            // another launch. The restart in layoutContent() passes this intent along to the new
            // instance.
            intent.putExtra("from_main", false);
            settings.recordVersionCode();
            if (settings.reportPlayStatus()) {
                settings.openPlayPage();
            }
        }
    }

    /**
     * Order matters here. The column preferences are checked first, then tab and query state are
     * loaded, and compactTabs is set before buildContent(), which reads it.
     */
    @Override
    public void layoutContent() {
        // Get layout settings from preferences
        showGraphic = getBooleanPref("show_graphic", true);
        colsLandscape = getIntPref("cols_land", 16);

        // Restart activity once if the column settings changed; the finishing one lays out nothing
        if (landscapeWidthDivisor != colsLandscape
                || portraitWidthDivisor != getIntPref("cols_portrait", 9)) {
            finish();
            startActivity(getIntent());
            return;
        }

        // Get tab selection from preferences
        tabSelected = getLastMode();

        // Load the query from the intent
        loadQuery(getIntent());

        // If the current entry is archived, the archive is loaded in place of the default list.
        // The stored selector later reads the same isSaved() flag.
        queryActions = new CastController(this, currentQuery);
        queryActions.refreshSavedFlag();
        if (queryActions.getCastState().isSaved()) {
            queryActions.reloadSaved();
        }

        // Set layout flag
        compactTabs = queryActions.isFirstCast();

        // Content is hidden while the view tree is replaced and shown again only after the new
        // content is attached.
        hideContent();

        // Populate the content
        sectionView.removeAllViews();
        sectionView.addView(buildContent());

        // Display the content
        showContent();
    }

    /**
     * Builds the whole screen for the current orientation. The cell fields must be assigned before
     * the load tasks start, which is why the builders run first.
     */
    public HelperLinearLayout buildContent() {
        // Main vertical layout
        VerticalLayout root = new VerticalLayout(this);
        root.sizer.fillParent();

        // Portrait and landscape use different layouts
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses a fixed header with tabs plus one scroller holding all cells.
            // Landscape uses a tab line in the header plus a split body.
            root.addChild(buildHeaderLayout()).addChild(buildPortraitBody());
        } else {
            root.addChild(buildTabbedHeader()).addChild(buildLandscapeBody());
        }

        // Start background loading tasks
        new MenuBodyLoadTask(this).execute("");
        new QueryPanelLoadTask(this).execute("");
        new ActionRowLoadTask(this).execute("");

        // Set background color
        setBackgroundColorShade(root);
        return root;
    }

    public HelperLinearLayout buildHeaderLayout() {
        VerticalLayout section = new VerticalLayout(this);
        section.sizer.matchWidthWrapHeight();
        section.setBackgroundResource(R.color.negro);

        PageViewHelper header = new PageViewHelper(this);
        header.sizer.setHeightUnitsWeighted(1.0f);
        header.gravityHelper.center();

        // Title image
        FitImageView stHeader = new FitImageView(this);
        stHeader.set(resolveDrawable("title_deepware_changes"));
        // 6 units wide by 1 tall; the landscape header uses 0.8125 tall so the title takes less
        // vertical space next to the tab line.
        stHeader.sizer.setSizeUnits(6.0f, 1f);

        // Help button, title and settings button
        header.addChild(buildHelpButton())
                .addChild(new OverlayView(this, Gravity.CENTER, stHeader))
                .addChild(buildConfigButton());

        // Add header, tabs and footer to layout
        section.addChild(header).addChild(buildTabBar()).addChild(createShadedPanel());

        return section;
    }

    /**
     * Portrait body: a scroller centering one column with the action, menu and query cells in
     * that order.
     */
    public AutoScrollView buildPortraitBody() {
        // Set wrapping view to enable scrolling below fold
        AutoScrollView scroller = new AutoScrollView(this);
        scroller.sizer.fillParent();

        // Inner vertical panel
        VerticalLayout column = new VerticalLayout(this);
        column.sizer.matchWidthWrapHeight();
        column.gravityHelper.center();

        // Center the panel inside the scroller
        scroller.addView(new OverlayView(this, Gravity.CENTER, column));

        // Cells kept as fields
        menuCell = new VerticalLayout(this);
        menuCell.gravityHelper.center();
        menuCell.sizer.matchWidthWrapHeight();

        actionCell = new VerticalLayout(this);
        actionCell.sizer.matchWidthWrapHeight();
        actionCell.setGravity(Gravity.CENTER);

        queryCell = new VerticalLayout(this);
        queryCell.gravityHelper.center();
        queryCell.sizer.setWidthUnits(8f);

        // Add cells in line layout
        column.addChild(actionCell).addChild(menuCell).addChild(queryCell);

        return scroller;
    }

    public VerticalLayout buildActionRow() {
        VerticalLayout section = new VerticalLayout(this);

        // Only when the layout is not compact
        if (!queryActions.isFirstCast()) {

            // Layout properties
            section.gravityHelper.center();
            section.sizer.matchWidthWrapHeight();

            // Hexagram button, title bar, stored selector and divider
            section.setSpacing(sectionSpacing);
            section.addChild(buildIconButton()).addChild(buildTitleBar()).addChild(buildStoredSelector())
                .addChild(buildSectionShadow());
        }
        return section;
    }

    public HelperLinearLayout buildTabbedHeader() {
        VerticalLayout section = new VerticalLayout(this);
        section.sizer.matchWidthWrapHeight();
        section.setBackgroundResource(R.color.negro);

        PageViewHelper header = new PageViewHelper(this);
        header.sizer.setHeightUnitsWeighted(1.0f);
        header.gravityHelper.center();

        // Title image
        OverlayView ovImage = new OverlayView(this, Gravity.CENTER);
        ovImage.sizer.wrapContent();

        FitImageView stHeader = new FitImageView(this);
        stHeader.set(resolveDrawable("title_deepware_changes"));
        stHeader.sizer.setSizeUnits(6.0f, 0.8125f);
        ovImage.addChild(stHeader);

        // Line holding help button, tabs and settings button
        PageViewHelper tabbedHeader = new PageViewHelper(this);
        tabbedHeader.sizer.setSizeUnits(8f, 1.0f);

        // Wrapper for the tab line
        PageViewHelper lineBar = new PageViewHelper(this);
        lineBar.sizer.wrapContent();
        lineBar.gravityHelper.center();

        // Divider between title and tabs
        HelperLinearLayout divider = createDivider();
        // Opacity 0 keeps the divider invisible while it still takes its space between title and
        // tab line.
        divider.visibilityHelper.setAlpha(0.0f);

        tabbedHeader.addChild(buildHelpButton()).addChild(buildTabBar()).addChild(buildConfigButton());
        tabbedHeader.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // Set layline
        lineBar.addChild(tabbedHeader);

        header.addChild(ovImage).addChild(divider).addChild(lineBar);

        section.addChild(header).addChild(createShadedPanel());

        return section;
    }

    /**
     * Landscape body. The top area and the scroller both fill the remaining height, so they split
     * what the header leaves. Without compactTabs, a divider and actionCell are added as well.
     */
    public PageViewHelper buildLandscapeBody() {
        // Top area and one scroller below
        PageViewHelper section = new PageViewHelper(this);
        section.sizer.fillParent();

        // Top area
        OverlayView overlayView = new OverlayView(this, Gravity.CENTER);
        overlayView.sizer.fillParentWeighted();

        // Set wrapping view to fill the remaining height
        AutoScrollView scroller = new AutoScrollView(this);
        scroller.sizer.fillParentWeighted();

        // Inner vertical panel
        VerticalLayout verticalLayout = new VerticalLayout(this);
        verticalLayout.sizer.setWidthUnits(8f);
        verticalLayout.gravityHelper.center();

        // Cells kept as fields
        menuCell = new VerticalLayout(this);
        menuCell.gravityHelper.center();
        menuCell.sizer.matchWidthWrapHeight();

        // Add cells in line layout
        verticalLayout.addChild(menuCell);

        queryCell = new VerticalLayout(this);
        queryCell.gravityHelper.center();
        queryCell.sizer.setWidthUnits(8f);
        verticalLayout.addView(queryCell);

        // Separate cell for header
        actionCell = new VerticalLayout(this);
        actionCell.sizer.matchWidthWrapHeight();
        actionCell.setGravity(Gravity.CENTER);

        // Check layout for compact tabs vs fixed mode
        if (compactTabs) {
            // In compact mode the top area holds only the optional tip and no actionCell.
            section.addChild(overlayView).addChild(scroller);

            // Add basic tip on the basic tab only
            if (tabSelected == 1) {

                // Create tip
                OverlayView tipView = new OverlayView(this, Gravity.CENTER);
                tipView.sizer.setWidthUnits(8f);
                OptimalTextView labelView = createLabel(getString(R.string.basic_tip),
                        R.color.gris_2);
                labelView.sizer.setWidthUnits(6.0f);
                tipView.addChild(labelView);

                // Set view in layline
                overlayView.addChild(tipView);
            }

            // Add layoutView
            scroller.addView(new OverlayView(this, Gravity.CENTER, verticalLayout));
        } else {

            // Set layout line for tabs
            section.addChild(overlayView).addChild(createDivider()).addChild(scroller);
            overlayView.addView(actionCell);
            scroller.addView(new OverlayView(this, Gravity.CENTER, verticalLayout));
        }

        return section;
    }

    /**
     * Always returns a layout. It stays empty when there is no question or the "show_question"
     * preference (default true) is off.
     */
    public VerticalLayout buildQueryPanel() {
        VerticalLayout querySection = new VerticalLayout(this);

        // Process for visible query only
        if (currentQuery.getNote().length() > 0 && getBooleanPref("show_question", true)) {

            // Layout properties
            querySection.gravityHelper.center();
            querySection.sizer.matchWidthWrapHeight();

            // Add section header
            querySection.addView(buildSectionHeader(getString(R.string.menu_section_query_text),
                    R.color.dorado_50_alpha));

            // Create label for query
            OptimalTextView queryLabel = createPlainLabel(currentQuery.getNote());
            queryLabel.textHelper.setTypeface(bodyFont);
            queryLabel.sizer.setBackgroundRes(R.drawable.background_question);
            queryLabel.textHelper.setSmallTextSize();
            queryLabel.paddingHelper.enable();
            queryLabel.paddingHelper.setPaddingBottom(questionSpacing);

            // Add to layout
            querySection.addChild(queryLabel).addChild(buildSectionShadow());
        }
        return querySection;
    }

    public HelperLinearLayout buildMenuBody() {

        // Create vertical layout
        VerticalLayout verticalLayout = new VerticalLayout(this);
        verticalLayout.gravityHelper.center();
        verticalLayout.sizer.setWidthUnits(8f);

        // 1 = basic tab, 2 = advanced tab
        switch (tabSelected) {
            case 1:
                verticalLayout.addChild(buildBasicMenu());
                break;
            case 2:
                verticalLayout.addChild(buildAdvancedMenu());
                break;
            default:
                break;
        }

        // Add acknowledgements only if compactTabs mode is off
        if (!compactTabs) {
            verticalLayout.addChild(buildAcknowledgements());
        }
        // footerSpace is one shared view. Android lets a view have only one parent, so it is
        // detached from a previous menu body first, and sized only then, since new parameters
        // on a view that body still holds break the body's next measure.
        if (footerSpace.getParent() != null) {
            ((ViewGroup) footerSpace.getParent()).removeView(footerSpace);
        }
        footerSpace.sizer.setHeightUnits(1f);
        verticalLayout.addChild(footerSpace);
        return verticalLayout;
    }

    public VerticalLayout buildAcknowledgements() {
        VerticalLayout acknowLayout = new VerticalLayout(this);
        acknowLayout.gravityHelper.center();
        acknowLayout.sizer.setWidthUnits(8f);
        acknowLayout.addView(buildSectionHeader(getString(R.string.menu_section_acknow),
                R.color.dorado_50_alpha));

        // The 6 matches the _6 title orientation for a full-width line. Half-width buttons use 3, and
        // two of them fill one 6-by-1 row.
        FrameContainer creditsLayout = createNumberedButton(
                getString(R.string.menu_button_title_praise_6), resolveDrawable("button_praise"), 6, 1,
                new PraiseLinkListener(this));
        acknowLayout.addChild(creditsLayout);

        // Matches any Spanish default locale, e.g. "es", "es_ES" or "es_MX", because only the
        // prefix is tested.
        if (Locale.getDefault().toString().startsWith("es")) {
            creditsLayout = createNumberedButton(getString(R.string.menu_button_title_blog_6),
                    resolveDrawable("button_blog"), 6, 1, new IChingLinkListener(this));
            acknowLayout.addChild(creditsLayout);
        }

        acknowLayout.addChild(buildSectionShadow());
        return acknowLayout;
    }

    // Basic menu button bar
    public VerticalLayout buildBasicMenu() {
        // Basic tab content. Compact mode keeps only the oracle section and stored readings; the
        // interpretation and tools sections need compactTabs off.
        VerticalLayout menuLayout = new VerticalLayout(this);
        menuLayout.gravityHelper.center();
        menuLayout.sizer.setWidthUnits(8f);

        // Add entries based on compact mode
        if (!compactTabs) {

            // Add section header
            menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_interpretation),
                    R.color.dorado_50_alpha));

            // Single lines for full, fast and external
            FrameContainer fullText = createNumberedButton(
                    getString(R.string.menu_button_title_full_6), resolveDrawable("button_full_text"), 6, 1,
                    new StartActivityAltListener(this, VerticalFullText.class));

            FrameContainer fastText = createNumberedButton(
                    getString(R.string.menu_button_title_fast_6), resolveDrawable("button_fast_text"), 6, 1,
                    new StartActivityAltListener(this, FittedFastText.class));

            FrameContainer externalText = createNumberedButton(
                    getString(R.string.menu_button_title_external_6), resolveDrawable("button_external"), 6, 1,
                    new StartActivityAltListener(this, TabbedExternalResources.class));
            menuLayout.addChild(fullText).addChild(fastText).addChild(externalText).addChild(buildSectionShadow());
        }

        // Secondary button line
        menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_oracle),
                R.color.dorado_50_alpha));

        // Check layout for compact tabs vs fixed mode
        if (compactTabs) {
            // Only portrait shows the tip here, so it never appears twice alongside the landscape
            // tip.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                // Display tip
                OptimalTextView tipLabel = createLabel(getString(R.string.basic_tip),
                        R.color.gris_2);
                tipLabel.sizer.setWidthUnits(8f);
                tipLabel.paddingHelper.setPaddingBottom(sectionSpacing);
                menuLayout.addChild(tipLabel);
            }
        }

        // Button line 1
        FrameContainer coinsButton = createNumberedButton(getString(R.string.menu_button_title_coins_6),
                resolveDrawable("button_oracle_coins"), 6, 1,
                new StartActivityListener(this, OracleByCoins.class));

        FrameContainer tapsButton = createNumberedButton(getString(R.string.menu_button_title_taps_6),
                resolveDrawable("button_oracle_taps"), 6, 1, new StartActivityListener(this, OracleByTaps.class));
        menuLayout.addChild(coinsButton).addChild(tapsButton).addChild(buildSectionShadow());

        // The stored section is built only when user data exists.
        if (!hasNoUserData()) {
            menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_stored),
                    R.color.dorado_50_alpha));

            // Create button cells
            PageViewHelper storedButtons = new PageViewHelper(this);
            storedButtons.sizer.setSizeUnits(6f, 1f);

            // Stored mode 0 = history, 1 = archive
            FrameContainer historyButton = createNumberedButton(
                    getString(R.string.menu_button_title_history_3), resolveDrawable("button_history"), 3, 1,
                    new OpenStoredListener(this, 0));

            FrameContainer archiveButton = createNumberedButton(
                    getString(R.string.menu_button_title_archive_3), resolveDrawable("button_archive"), 3, 1,
                    new OpenStoredListener(this, 1));

            // Add to lines
            storedButtons.addChild(historyButton).addChild(archiveButton);

            menuLayout.addChild(storedButtons).addChild(buildSectionShadow());
        }

        // Secondary button line
        if (!compactTabs) {
            menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_tools),
                    R.color.dorado_50_alpha));

            PageViewHelper toolsButtons = new PageViewHelper(this);
            toolsButtons.sizer.setSizeUnits(6f, 1f);

            // Create button cells
            FrameContainer indexButton = createNumberedButton(
                    getString(R.string.menu_button_title_index_3), resolveDrawable("button_oracle_index"), 3, 1,
                    new StartActivityListener(this, VerticalIndex.class));

            FrameContainer locatorButton = createNumberedButton(
                    getString(R.string.menu_button_title_locator_3), resolveDrawable("button_oracle_locator"), 3,
                    1, new StartActivityListener(this, FittedLocator.class));

            // Add to lines
            toolsButtons.addChild(indexButton).addChild(locatorButton);

            menuLayout.addChild(toolsButtons).addChild(buildSectionShadow());
        }
        return menuLayout;
    }

    // Advanced menu button bar
    public VerticalLayout buildAdvancedMenu() {
        // Advanced tab content. Compact mode drops only the interpretation rows; the oracle,
        // stored and tools sections are always built.
        VerticalLayout menuLayout = new VerticalLayout(this);
        menuLayout.gravityHelper.center();
        menuLayout.sizer.setWidthUnits(8f);

        if (!compactTabs) {
            // Add section header
            menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_interpretation),
                    R.color.dorado_50_alpha));

            PageViewHelper textButtons = new PageViewHelper(this);
            textButtons.sizer.setSizeUnits(6f, 1f);

            // Create button cells
            FrameContainer fullTextButton = createNumberedButton(
                    getString(R.string.menu_button_title_full_3), resolveDrawable("button_full_text"), 3, 1,
                    new StartActivityAltListener(this, VerticalFullText.class));

            FrameContainer fastTextButton = createNumberedButton(
                    getString(R.string.menu_button_title_fast_3), resolveDrawable("button_fast_text"), 3, 1,
                    new StartActivityAltListener(this, FittedFastText.class));

            // Add to lines
            textButtons.addChild(fullTextButton).addChild(fastTextButton);

            // New cell line
            PageViewHelper codeButtons = new PageViewHelper(this);
            codeButtons.sizer.setSizeUnits(6f, 1f);

            // Create button cells
            FrameContainer graphicalButton = createNumberedButton(
                    getString(R.string.menu_button_title_graphical_3), resolveDrawable("button_graphical"), 3, 1,
                    new StartActivityAltListener(this, HorizontalGraphical.class));

            FrameContainer bodyButton = createNumberedButton(
                    getString(R.string.menu_button_title_body_3), resolveDrawable("button_body"), 3, 1,
                    new StartActivityAltListener(this, FittedBody.class));

            // Add to lines
            codeButtons.addChild(graphicalButton).addChild(bodyButton);

            // New cell line
            PageViewHelper practiceButtons = new PageViewHelper(this);
            practiceButtons.sizer.setSizeUnits(6f, 1f);

            // Create button cells
            FrameContainer combinatorButton = createNumberedButton(
                    getString(R.string.menu_button_title_conceptual_3), resolveDrawable("button_combinator"), 3,
                    1, new StartActivityAltListener(this, HorizontalConceptCombinator.class));

            FrameContainer externalResourcesButton = createNumberedButton(
                    getString(R.string.menu_button_title_external_3), resolveDrawable("button_external"), 3, 1,
                    new StartActivityAltListener(this, TabbedExternalResources.class));

            // Add to lines
            practiceButtons.addChild(combinatorButton).addChild(externalResourcesButton);

            // Three half-width rows of two buttons each: 3 + 3 units fill each 6-unit row.
            menuLayout.addChild(textButtons).addChild(codeButtons).addChild(practiceButtons).addChild(buildSectionShadow());
        }

        // Secondary button line
        menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_oracle),
                R.color.dorado_50_alpha));

        PageViewHelper firstButtons = new PageViewHelper(this);
        firstButtons.sizer.setSizeUnits(6f, 1f);

        // Create button cells
        FrameContainer coinsButton = createNumberedButton(
                getString(R.string.menu_button_title_coins_3), resolveDrawable("button_oracle_coins"), 3, 1,
                new StartActivityListener(this, OracleByCoins.class));

        FrameContainer tapsButton = createNumberedButton(
                getString(R.string.menu_button_title_taps_3), resolveDrawable("button_oracle_taps"), 3, 1,
                new StartActivityListener(this, OracleByTaps.class));

        // Add to lines
        firstButtons.addChild(coinsButton).addChild(tapsButton);

        PageViewHelper secondButtons = new PageViewHelper(this);
        secondButtons.sizer.setSizeUnits(6f, 1f);

        // Create button cells
        FrameContainer stalksButton = createNumberedButton(
                getString(R.string.menu_button_title_yarrow_3), resolveDrawable("button_oracle_stalks"), 3, 1,
                new StartActivityListener(this, OracleByStalks.class));

        FrameContainer manualButton = createNumberedButton(
                getString(R.string.menu_button_title_manual_3), resolveDrawable("button_oracle_manual"), 3, 1,
                new StartActivityListener(this, FittedManual.class));

        // Add to lines
        secondButtons.addChild(stalksButton).addChild(manualButton);

        menuLayout.addChild(firstButtons).addChild(secondButtons).addChild(buildSectionShadow());

        if (!hasNoUserData()) {
            menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_stored),
                    R.color.dorado_50_alpha));

            // Create button cells
            PageViewHelper storedButtons = new PageViewHelper(this);
            storedButtons.sizer.setSizeUnits(6f, 1f);

            // Stored mode 0 = history, 1 = archive
            FrameContainer historyButton = createNumberedButton(
                    getString(R.string.menu_button_title_history_3), resolveDrawable("button_history"), 3, 1,
                    new OpenStoredListener(this, 0));

            FrameContainer archiveButton = createNumberedButton(
                    getString(R.string.menu_button_title_archive_3), resolveDrawable("button_archive"), 3, 1,
                    new OpenStoredListener(this, 1));

            // Add to lines
            storedButtons.addChild(historyButton).addChild(archiveButton);

            menuLayout.addChild(storedButtons).addChild(buildSectionShadow());
        }

        // Secondary button line
        menuLayout.addView(buildSectionHeader(getString(R.string.menu_section_tools),
                R.color.dorado_50_alpha));

        PageViewHelper toolsButtons = new PageViewHelper(this);
        toolsButtons.sizer.setSizeUnits(6f, 1f);

        // Create button cells
        FrameContainer indexButton = createNumberedButton(
                getString(R.string.menu_button_title_index_3), resolveDrawable("button_oracle_index"), 3, 1,
                new StartActivityListener(this, VerticalIndex.class));

        FrameContainer locatorButton = createNumberedButton(
                getString(R.string.menu_button_title_locator_3), resolveDrawable("button_oracle_locator"), 3, 1,
                new StartActivityListener(this, FittedLocator.class));

        // Add to lines
        toolsButtons.addChild(indexButton).addChild(locatorButton);

        // Merger and sequencer buttons on full-width lines
        FrameContainer mergerButton = createNumberedButton(
                getString(R.string.menu_button_title_merger_6), resolveDrawable("button_oracle_merger"), 6, 1,
                new StartActivityListener(this, FittedCodeMerger.class));

        FrameContainer sequencerButton = createNumberedButton(
                getString(R.string.menu_button_title_sequencer_6), resolveDrawable("button_sequencer"), 6, 1,
                new StartActivityListener(this, HorizontalSequencer.class));

        // Merger and sequencer use width 6, so each takes a full line below the paired tools row.
        menuLayout.addChild(toolsButtons).addChild(mergerButton).addChild(sequencerButton).addChild(buildSectionShadow());

        return menuLayout;
    }

    public FrameContainer buildIconButton() {
        return new HexagramViewBuilder(this, currentQuery.getCode()).buildLine(showGraphic);
    }

    public DriftingScrollView buildTitleBar() {

        // Create label for the current hexagram
        DriftingScrollView label = createHexagramLabel(currentQuery.getCode());

        // Shadow background
        label.sizer.setBackgroundRes(resolveDrawable("ove_sombra_menu"));

        // Return configured view
        return label;
    }

    /**
     * Building this selector also writes the stored mode (0 history, 1 archive) to match the
     * current entry, so it is not free of side effects.
     */
    public PageViewHelper buildStoredSelector() {
        PageViewHelper pageViewHelper = new PageViewHelper(this);
        pageViewHelper.sizer.setWeight(1f);
        pageViewHelper.gravityHelper.center();

        // Buttons placed around the title button
        FlipButton oracleButton = queryActions.createOracleButton();
        // Left and right buttons are created before the branch and placed on both sides of the
        // title in either case.
        FlipButton shareButton = queryActions.createShareButton();

        // Title button that opens the stored readings
        CellButton cellButton = new CellButton(this);
        cellButton.setSingleLine();
        cellButton.textHelper.setTypeface(titleFont);
        cellButton.textHelper.setText(StringUtils.fromHtml(queryActions.getTitle()));
        cellButton.textHelper.setTextSizeRaw(textSizeMedium);
        cellButton.textHelper.setTextColorRes(R.color.gris_2);
        cellButton.sizer.wrapContent();
        cellButton.gravityHelper.center();
        // The title is single-line inside 4 units of width, so long titles are cut with an
        // ellipsis at the end.
        cellButton.setEllipsize(TextUtils.TruncateAt.END);
        cellButton.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
        cellButton.setOnClickListener(new StartActivityAltListener(this, TabbedStored.class));
        cellButton.sizer.setSizeUnits(4f, 1f);
        cellButton.setEnabled(true);

        // Stored mode 0 = history, 1 = archive
        if (!queryActions.getCastState().isSaved()) {
            saveStoredMode(0);
            FlipButton historyOption = queryActions.createSaveButton(this);
            pageViewHelper.addChild(oracleButton).addChild(cellButton).addChild(shareButton).addChild(historyOption);
        } else {
            saveStoredMode(1);
            FlipButton archiveOption = queryActions.createEditButton(this);
            pageViewHelper.addChild(oracleButton).addChild(cellButton).addChild(shareButton).addChild(archiveOption);
        }
        return pageViewHelper;
    }

    /**
     * The tab line. It is built even when hidden by the "show_tabs" preference, so the selection
     * highlight stays consistent.
     */
    public HelperLinearLayout buildTabBar() {
        PageViewHelper pageViewHelper = new PageViewHelper(this);
        pageViewHelper.gravityHelper.center();
        pageViewHelper.sizer.setWeight(1f);

        // Basic (1) and advanced (2) tabs
        TabEntry tabBasic = new TabEntry(this, getString(R.string.basic), resolveDrawable("pestana"),
                new MenuItemClickListener(this, 1));
        TabEntry tabAdvanced = new TabEntry(this, getString(R.string.advanced), resolveDrawable("pestana"),
                new MenuItemClickListener(this, 2));

        // Tint each tab with its mode color
        tabBasic.setColorFilter(
                new PorterDuffColorFilter(getModeColor(1),
                        PorterDuff.Mode.MULTIPLY));
        tabAdvanced.setColorFilter(
                new PorterDuffColorFilter(getModeColor(2),
                        PorterDuff.Mode.MULTIPLY));

        LineGroup tabLayout = new LineGroup(this);
        tabLayout.addLine(tabBasic);
        tabLayout.addLine(tabAdvanced);

        // Highlight according to selection
        Log.d(logTag, "getTabSelectedFromSettings() " + tabSelected);
        // With no matching value no tab is highlighted.
        switch (tabSelected) {
            case 1:
                tabLayout.selectLine(tabBasic);
                break;
            case 2:
                tabLayout.selectLine(tabAdvanced);
                break;
            default:
                break;
        }

        pageViewHelper.addView(tabLayout.buildView());

        if (!getBooleanPref("show_tabs", true)) {
            // Hidden only after the tabs are built and selected; the "show_tabs" default is true.
            pageViewHelper.visibilityHelper.makeGone();
        }

        return pageViewHelper;
    }

    public FlipButton buildHelpButton() {
        return new FlipButton(this, resolveDrawable("selector_button_help"), -1, new DocLinkListener(this));
    }

    public FlipButton buildConfigButton() {
        return new FlipButton(this, resolveDrawable("selector_button_config"), -1, new StartActivityAltListener(
                this, VerticalSettings.class));
    }

    public FitImageView buildSectionShadow() {
        FitImageView shadow = new FitImageView(this);
        shadow.stretchToFit();
        // A thin 8-by-0.5 unit shadow strip closes each section.
        shadow.sizer.setSizeUnits(8f, 0.5f);
        shadow.set(resolveDrawable("sub_sombra_menu"));
        return shadow;
    }

    public OptimalTextView buildSectionHeader(String text, int textColorResId) {

        OptimalTextView header = createTitleLabel(text, textSizeSmall, textColorResId);

        header.sizer.setBackgroundRes(resolveDrawable("ove_sombra_menu"));
        header.sizer.setSizeUnits(8f, 1f);
        header.gravityHelper.setGravity(Gravity.CENTER);
        return header;
    }

    /**
     * Double-back to exit. The first press only sets the flag and shows a toast; a press while the
     * flag is still set runs the default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            showShortToast(getString(R.string.press_twice));
            // new Handler() uses the looper of the calling thread, here the UI thread. The task
            // runs 2000 ms after the first press.
            new Handler().postDelayed(new ResetFlagTask(this), 2000);
        }
    }
}
