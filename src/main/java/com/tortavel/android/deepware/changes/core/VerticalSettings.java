/*
 * Builds the settings screen and handles the actions it launches. Each layoutContent pass empties
 * the scroll panel and refills it in a fixed order: preference toggles, color, column and history
 * settings, then action buttons. Toggles are built by createYesNoDialog from a preference key and
 * a default. Confirm-first actions carry the codes 8, 9 and 11, which onActivityResult acts on
 * when a result comes back as RESULT_OK. The remaining buttons hand a menu id to
 * MenuClickListener.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ChangesConstants;
import com.tortavel.android.deepware.changes.model.UserDataStore;

import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.trial.R;

public class VerticalSettings extends BaseLayoutActivity {

    /** Swatches of ChangesConstants.colorValues for the basic (18) or the advanced (19) mode. */
    public HelperLinearLayout createColorSettings(int code) {
        // Advanced (19) reads mode 2 and any other code reads mode 1; for example, 18 calls
        // getModeColor(1). The value is used only to decide which swatch is ticked.
        int current = getModeColor(code == 19 ? 2 : 1);
        VerticalLayout setting = new VerticalLayout(this);
        setting.gravityHelper.center();
        PageViewHelper swatches = new PageViewHelper(this);
        // One swatch per entry of colorValues, each read as an Integer color, in list order.
        for (Object each : ChangesConstants.colorValues) {
            int color = (Integer) each;
            // Only a swatch whose color equals the current mode color shows the tick; if none
            // match, no swatch is ticked, and equal entries would each be ticked.
            CellButton swatch = createBorderedButton(color == current ? "\u2713" : "", 1, 1, 0);
            swatch.setBackgroundColor(color);
            // Each swatch's listener carries both the setting code (18 or 19) and its own color.
            swatch.setOnClickListener(new ColorChoiceListener(this, code, color));
            swatches.addChild(swatch);
        }
        // Any code other than 19 gets the basic label.
        setting.addChild(createPlainLabel(getString(code == 19 ? R.string.advanced : R.string.basic))).addChild(swatches);
        return setting;
    }

    /** Width divisors for the current orientation: cols_land (14) or cols_portrait (15). */
    public HelperLinearLayout createColumnSettings(int variant) {
        // Only landscape takes rowValues with id 14; every other orientation value falls through
        // to columnValues and id 15.
        if (variant == Configuration.ORIENTATION_LANDSCAPE) {
            return createOptionChoices(ChangesConstants.rowValues, landscapeWidthDivisor, 14);
        }
        return createOptionChoices(ChangesConstants.columnValues, portraitWidthDivisor, 15);
    }

    /** An action that asks for confirmation first. */
    public CellButton createHexagramOption(String text, int action) {
        // The selector_gris50 background sets these confirm-first actions apart from the
        // selector_dorado menu buttons.
        CellButton option = createBorderedButton(text, 8, 1, resolveDrawable("selector_gris50"));
        // The action code here is the same value that onActivityResult switches on: 8, 9 or 11.
        option.setOnClickListener(new ValueChoiceListener(this, text, action));
        return option;
    }

    /** Emptying the history (8) or the saved casts (9), each confirmed first. */
    public HelperLinearLayout createClearSettings() {
        VerticalLayout options = new VerticalLayout(this);
        options.gravityHelper.center();
        // addChild returns the layout, so the chain appends history (8) and then saved casts (9)
        // and returns options.
        return options.addChild(createHexagramOption(getString(R.string.menu_button_title_history_3), 8))
                .addChild(createHexagramOption(getString(R.string.menu_button_title_archive_3), 9));
    }

    public CellButton createOptionButton(String text, int menuId) {
        CellButton option = createBorderedButton(text, 8, 1, resolveDrawable("selector_dorado"));
        // The id is handed to MenuClickListener, whose switch picks the action; an id it has no
        // case for does nothing.
        option.setOnClickListener(new MenuClickListener(this, menuId));
        return option;
    }

    /**
     * A confirmed action: 11 deletes the default texts, so the next start copies them afresh; 8 and 9
     * empty the history and the saved casts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves all data untouched.
        if (resultCode == RESULT_OK) {
            // A result without the extra yields -1, which matches no case, so nothing is deleted.
            switch (data.getIntExtra("cod_act", -1)) {
                case 11:
                    UserDataStore.deleteDefaultFiles();
                    break;
                case 8:
                    // Removes the named file from DATA_DIR; case 9 does the same for the
                    // saved-casts file.
                    LanguageFileManager.deleteFile(DATA_DIR, "user_history");
                    break;
                case 9:
                    LanguageFileManager.deleteFile(DATA_DIR, "user_saved");
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing is built here; the views are created in layoutContent.
        super.onCreate(savedInstanceState);
        
    }

    /** Used by all three layout variants, put in this method all the content */
    @Override
    public void layoutContent() {
        
    	// start the layout
        hideContent();
        
        // clear the grid
        scrollPanel.removeAllViews();
        // Top and bottom padding only; the sides stay at zero.
        scrollPanel.setPadding(0, topPadding, 0, bottomPadding);

        // add left panels and controls, if needed
        if (shouldShowTitles()) {

            // display the appropriate message depending on screen size
            buildFooterLayout(
                (orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    getString(R.string.menu_button_title_settings_actions_6) :
                    getString(R.string.menu_button_title_settings_actions_3)),
                new UrlClickListener(this,  "http://docs.vendor.example/doc/screen/config.php"), null, createExplanationSettings(orientation));
            // The else branch empties titleOverlay, so a panel from an earlier pass with titles on
            // does not remain.
            titleOverlay.addChild(mainPanel);

            // add a spacer
            scrollPanel.addUnitSpacer();
        }
        else
            titleOverlay.removeAllViews();


        // -- OPTIONS --
        
        // main options heading
        scrollPanel.addView(createTitleLabel(getString(R.string.menu_button_title_settings_3), titleSize, R.color.blanco));

        // general options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_general), sectionTitleSize, R.color.dorado_75_alpha));
        // Each toggle takes a label, a preference key, its default and the layout orientation.
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_splash_screen), "show_splash", true, orientation));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_tabs), "show_tabs", true, orientation));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_screen_titles), "show_titles", true, orientation));

        // show_graphic is the same key that VerticalFullText offers in its footer and reads in its
        // layoutContent.
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_hexagram_as_graphic), "show_graphic", true, orientation));
        scrollPanel.addView(createYesNoDialog(
                getString(R.string.settings_item_show_question_in_main_menu), "show_question", true, orientation));

        // Unlike the other toggles here, scrolling of overflowing texts defaults to off.
        scrollPanel.addView(createYesNoDialog(
           getString(R.string.settings_item_scroll_overflowing_texts), "scroll_texts", false, orientation));

        // screen options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_pantalla), sectionTitleSize, R.color.dorado_75_alpha));
        // Basic swatches first, then advanced.
        scrollPanel.addView(createColorSettings(18));
        scrollPanel.addView(createColorSettings(19));
        // Only the column setting for the current orientation is shown.
        scrollPanel.addChild(createColumnSettings(orientation));

        // history options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_history_options), sectionTitleSize, R.color.dorado_75_alpha));
        // The history size choices also depend on the orientation passed in.
        scrollPanel.addChild(createHistorySizeSetting(orientation));

        // export options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_export_options), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_export_html), "export_html", true, orientation));

        // share options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_exportshare_options), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_export_default_texts), "export_default", true, orientation));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_export_internet_resources), "export_internet", true, orientation));

        // add full-text options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_full_text), sectionTitleSize, R.color.dorado_75_alpha));
        // A separate explanation-settings view is built here, in addition to the one placed in the
        // footer when titles are shown.
        scrollPanel.addChild(createExplanationSettings(orientation));

        // -- ACTIONS --

        // add some space
        scrollPanel.addSpacer(spacing);
        
        // display actions heading
        scrollPanel.addView(createTitleLabel(getString(R.string.menu_button_title_actions_3), titleSize, R.color.blanco));

        // text management
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_texts), sectionTitleSize, R.color.dorado_75_alpha));
        // Code 11, once confirmed, leads to the deletion of the default texts in onActivityResult.
        scrollPanel.addView(createHexagramOption(getString(R.string.settings_item_texts_management), 11));

        // reset casting
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_castings), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addChild(createClearSettings());

        // misc actions
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_misc), sectionTitleSize, R.color.dorado_75_alpha));
        // Menu ids: 7 share, 5 other apps, 6 home page, 17 policies, 13 feedback email, 4 credits,
        // as MenuClickListener maps them.
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_share_this_app), 7));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_more_cranfcom_apps), 5));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_visit_cranfcom), 6));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_policies), 17));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_send_mail), 13));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_show_credits), 4));
        
    	// finish the layout
        showContent();
    }
}
