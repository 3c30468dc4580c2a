package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Shows one hexagram from ConceptCatalog: a numbered title, a bar drawing, its text and a
 * changing-lines view.
 */
public class VerticalIndexHexagramShow extends BaseLayoutActivity {

    /**
	 * Determines if hexagrams should be shown as graphics by default
	 * (or as just numerical codes) */
    public boolean showGraphic;

    String titleText = "";

    String subtitleText = "";

    String notesText = "";

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // recalculate layout sizes
		recalculateSizes();
		
		// load the query from the opening intent
        loadQuery (getIntent());
    }

    /**
     * Read on every pass, before the layout begins, so a changed preference shows on the next
     * redraw.
     */
    @Override
    public void layoutContent() {
        
        // display the hexagram as a graphic?
        showGraphic = getBooleanPref("show_graphic", true);
        
        // start a layout
        hideContent();
        // Padding is set after beginLayout: spacing at the top, bottomPadding at the bottom, none
        // at the sides.
        scrollPanel.paddingHelper.setPaddingEach(0, spacing, 0, bottomPadding);

        // clear the grid
        scrollPanel.removeAllViews();

        // combine the descriptive title
        scrollPanel.addView(createTitleLabel(getString(R.string.hexagram) + " " + currentQuery.getCode().redNumber(), titleSize, R.color.gris_1));

        // add some space
        scrollPanel.addSpacer(smallSpacing);
        
        // create the header layouts
        HexagramViewBuilder hvb = new HexagramViewBuilder (this, currentQuery.getCode().redCopy());
        scrollPanel.addView(hvb.buildBarColumn(3f));
        
        // add some space
        scrollPanel.addSpacer(spacing);
        
        // add the hexagram text
        scrollPanel.addView(buildDetail(currentQuery.getCode()));

        // add the changing lines title
        scrollPanel.addUnitSpacer();
        scrollPanel.addView(createTitleLabel(getString(R.string.changing_lines), titleSize, R.color.gris_1));
        scrollPanel.addSpacer(smallSpacing);
        
        // add the changing lines
        ColorCode changing = new ColorCode (currentQuery.getCode().getCode());
        // The changing-lines view receives this ColorCode after flip(), not the code as returned
        // by getCode().
        changing.flip();
        scrollPanel.addChild(buildList(changing, showGraphic));

        // end the layout pass
        showContent();
    }
}
