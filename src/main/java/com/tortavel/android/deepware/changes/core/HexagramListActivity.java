package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.HorizontalPager;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.model.HexagramResult;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Holds a horizontal pager around scrollPanel and styles result rows for the three- and six-line
 * layouts.
 */
public abstract class HexagramListActivity extends BaseHexagramActivity {

    /** Points to the scroller used to show text rows */
	HorizontalPager    scrollView;

    /** The selection handler used to update tables in reading mode. */
    Branch selectionHandler;

    /** Builds a Read button for the passed hexagram */
    public FlipButton createReadRow(ColorCode readCode, boolean showGraphic) {

        // load the flip button factory
        return new FlipButton (
            this,
            resolveDrawable ("selector_gris75"),
            resolveDrawable("button_read"),
            new TextClickListener(this, readCode, showGraphic));
    }

    /**
     * Styles a row in the 3 line layout, using the passed in text view.
     * @param tvRow The cell that contains the text to style
     * @param resultRow The result row data
     */
    protected void styleThreeLineRow(CellButton tvRow, HexagramResult resultRow) {

        // style the line
        styleTextView(tvRow, 3f, 1f);

        // get the hexagram row, for a specific line
        if (resultRow.isExtra() && resultRow.isFound())
            tvRow.sizer.setBackgroundRes(resolveDrawable ("selector_negro"));
        else if (resultRow.isExtra() && !resultRow.isFound())
            tvRow.sizer.setBackgroundRes(resolveDrawable ("selector_gris25"));
        else if (!resultRow.isExtra() && resultRow.isFound())
            tvRow.sizer.setBackgroundRes(resolveDrawable ("selector_gris25"));
        else
            tvRow.sizer.setBackgroundRes(resolveDrawable ("selector_gris50"));

        // add the text
        tvRow.textHelper.setText(resultRow.getText());
    }

    /**
     * Shades of the concept cells: an association of the hexagram or of a trigram, else a random
     * default concept.
     */
    public VerticalLayout createAssociationSettings() {
        VerticalLayout legend = new VerticalLayout(this);
        legend.gravityHelper.center();
        legend.addChild(createBorderedButton(getString(R.string.concept_chooser_asociacion_con_hexagrama), 6, 1, resolveDrawable("selector_gris25")))
                .addChild(createBorderedButton(getString(R.string.concept_chooser_asociacion_con_trigrama), 6, 1, resolveDrawable("selector_gris25")))
                .addChild(createBorderedButton(getString(R.string.concept_chooser_aleatoria), 6, 1, resolveDrawable("selector_gris50")));
        return legend;
    }

    /**
     * Systems older than the level lay the boards out as they are; nothing is adjusted for them.
     */
    public void applySdkFallback(int level) {
        Log.w(logTag, "Boards laid out without the features of SDK " + level);
    }

    /**
     * Replaces the handler created in onCreate.
     */
    protected void setSelectionHandler(Branch selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    /**
     * Only isFound matters here: found rows get gris25, others gris50. isExtra is ignored.
     */
    protected void styleSixLineRow(CellButton tvRow, HexagramResult resultRow) {

        // style the line
        styleTextView(tvRow, 6f, 1f);

        // get the hexagram row, for a specific line
        if (resultRow.isFound())
            tvRow.sizer.setBackgroundRes(resolveDrawable ("selector_gris25"));
        else
            tvRow.sizer.setBackgroundRes(resolveDrawable ("selector_gris50"));

        // add the text
        tvRow.textHelper.setText(resultRow.getText());
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        // Views are built and attached before loadQuery. The handler is created last, from
        // whatever currentQuery.getCode() holds after the query is loaded.
        super.onCreate (savedInstanceState);

        // create a layout to contain the scroll views
        scrollPanel = new HelperLinearLayout(this);
        // Replaces any inherited scrollPanel with a horizontal one that fills its parent.
        scrollPanel.sizer.fillParent();
        scrollPanel.gravityHelper.center();
        scrollPanel.setHorizontal();

        // create the scroll view and position it
        scrollView = new HorizontalPager(this);
        scrollView.sizer.fillParent();
        scrollView.setFillViewport(true);

        // add the scroll panels to the view
        scrollView.addView(new OverlayView(this, Gravity.CENTER, scrollPanel));

        // add the scroll view to the root layout
        rootLayout.addView(scrollView);

		// load the query from the opening intent
        loadQuery (getIntent());

        // create the selection handler
        selectionHandler = new Branch(this, currentQuery.getCode(), null);
    }

}
