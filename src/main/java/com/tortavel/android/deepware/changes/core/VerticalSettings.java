package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Settings screen listing preference toggles followed by action buttons.
 */
public class VerticalSettings extends BaseLayoutActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    /** Used by all three layout variants, put in this method all the content */
    @Override
    public void layoutContent() {
        
    	// start the layout
        beginLayout();
        
        // clear the grid
        scrollPanel.removeAllViews();
        // Padding here goes through setPadding directly: topPadding above, bottomPadding below,
        // none at the sides.
        scrollPanel.setPadding(0, topPadding, 0, bottomPadding);

        // add left panels and controls, if needed
        if (shouldShowTitles()) {

            // display the appropriate message depending on screen size
            buildFooterLayout(
                (layoutVariant == 2 ?
                    getString(R.string.menu_button_title_settings_actions_6) :
                    getString(R.string.menu_button_title_settings_actions_3)),
                new UrlClickListener(this,  "http://docs.vendor.example/doc/screen/config.php"), null, createExplanationSettings(layoutVariant));
            // The else branch empties leftOverlay, so a panel from an earlier pass with titles on
            // does not remain.
            leftOverlay.showContent(mainPanel);

            // add a spacer
            scrollPanel.addUnitSpacer();
        }
        else
            leftOverlay.removeAllViews();


        // -- OPTIONS --
        
        // main options heading
        scrollPanel.addView(createTitleLabel(getString(R.string.menu_button_title_settings_3), titleSize, R.color.blanco));

        // general options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_general), sectionTitleSize, R.color.dorado_75_alpha));
        // Each toggle takes a label, a preference key, its default and the layout variant.
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_splash_screen), "show_splash", true, layoutVariant));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_tabs), "show_tabs", true, layoutVariant));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_screen_titles), "show_titles", true, layoutVariant));

        // Key and default must stay in step with getBooleanPref("show_graphic", true) in the
        // full-text and hexagram screens.
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_show_hexagram_as_graphic), "show_graphic", true, layoutVariant));
        scrollPanel.addView(createYesNoDialog(
                getString(R.string.settings_item_show_question_in_main_menu), "show_question", true, layoutVariant));

        // The only toggle on this screen that defaults to false.
        scrollPanel.addView(createYesNoDialog(
           getString(R.string.settings_item_scroll_overflowing_texts), "scroll_texts", false, layoutVariant));

        // screen options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_pantalla), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addView(createColorSettings(18));
        scrollPanel.addView(createColorSettings(19));
        scrollPanel.addChild(createColumnSettings(layoutVariant));

        // history options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_history_options), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addChild(createHistorySizeSetting(layoutVariant));

        // export options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_export_options), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_export_html), "export_html", true, layoutVariant));

        // share options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_exportshare_options), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_export_default_texts), "export_default", true, layoutVariant));
        scrollPanel.addView(createYesNoDialog(
            getString(R.string.settings_item_export_internet_resources), "export_internet", true, layoutVariant));

        // add full-text options
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_full_text), sectionTitleSize, R.color.dorado_75_alpha));
        // Same builder that VerticalFullText places in its footer frame.
        scrollPanel.addChild(createExplanationSettings(layoutVariant));

        // -- ACTIONS --

        // add some space
        scrollPanel.addSpacer(spacing);
        
        // display actions heading
        scrollPanel.addView(createTitleLabel(getString(R.string.menu_button_title_actions_3), titleSize, R.color.blanco));

        // text management
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_texts), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addView(createHexagramOption(getString(R.string.settings_item_texts_management), 11));

        // reset casting
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_castings), sectionTitleSize, R.color.dorado_75_alpha));
        scrollPanel.addChild(createClearSettings());

        // misc actions
        scrollPanel.addView(createTitleLabel(getString(R.string.settings_section_misc), sectionTitleSize, R.color.dorado_75_alpha));
        // These codes are the same values handled as cases in MenuClickListener.
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_share_this_app), 7));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_more_cranfcom_apps), 5));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_visit_cranfcom), 6));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_policies), 17));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_send_mail), 13));
        scrollPanel.addView(createOptionButton(getString(R.string.settings_item_show_credits), 4));
        
    	// finish the layout
        endLayout();
    }
}
