package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Index of all hexagrams as tiles. An overlay at the bottom shows the detail of the selected one.
 */
public class VerticalIndex extends BaseLayoutActivity {

    /** The list of tiles to show in the scroll view */
    List hexagramTiles = new ArrayList();

    /** Points to the tile that was most recently selected */
    LineButtonFactory selectedHexagram;

    /** The main layout element to contain tiles */
    VerticalLayout tilePanel;

    /** The overlay layout to view currently selected hexagrams */
    OverlayView tileContainer;

    /**
     * Adds one fresh tile view per factory, in list order, which is hexagram 1 to 64 after
     * onCreate. An empty list yields an empty layout.
     */
    public VerticalLayout buildHexagramGrid() {

        VerticalLayout layout = new VerticalLayout(this);

        layout.sizer.matchWidthWrapHeight();

        for(Object tile : hexagramTiles) {
            // The list is raw, so each element is cast. Any entry other than a LineButtonFactory
            // would throw ClassCastException.
            LineButtonFactory factory = (LineButtonFactory) tile;
            layout.addChild(factory.buildView());
        }

        return layout;
    }

    /** Rebuilds the detail panel for the current selection */
    protected void refreshDetailPanel() {

        // remove all tiles
        tileContainer.removeAllViews();

        // figure out the new layout tile to use
        HelperLinearLayout tile = buildDetailView();

        // show the tile in the overlay
        tileContainer.addChild(tile);

        // update the tile colors
        updateTileHighlight();
    }

    /** Updates the background colors of all tiles depending on the currently selected hexagram */
    public void updateTileHighlight() {

        // if no hexagram selected, just use the normal background color
        if (selectedHexagram == null) {

            // reset every tile
            for (Object hexagramTile : hexagramTiles) {
                LineButtonFactory tile = (LineButtonFactory) hexagramTile;
                tile.setNormalBackground();
            }
        }

        // if a selected hexagram exists, paint it in a different color
        else {

            // highlight the new one
            for (Object hexagramTile : hexagramTiles) {
                LineButtonFactory tile = (LineButtonFactory) hexagramTile;
                // Tiles are matched by hexagram index, not by reference. Any tile whose index
                // equals the selection's gets the hover background, and all others are reset.
                if (tile.getCastState().getCode().redNumber() == selectedHexagram.getCastState().getCode().redNumber())
                    tile.setHoverBackground();
                else
                    tile.setNormalBackground();
            }
        }

    }

    /** This method builds a composite view with the detail of the selected hexagram */
    protected HelperLinearLayout buildDetailView() {

        // Result is a shaded panel followed by the frame. With no selection the frame holds only
        // the prompt label.
        VerticalLayout layout = new VerticalLayout(this);

        layout.sizer.matchWidthWrapHeight();
        layout.addChild(createShadedPanel());

        // create the tile's row panel
        HelperLinearLayout frame = new PageViewHelper(this);
        frame.sizer.matchWidthWrapHeight();
        frame.gravityHelper.center();
        frame.paddingHelper.setPaddingAll(0);
        frame.sizer.setBackgroundRes(R.color.negro);

        // create the tile's row panel
        HelperLinearLayout headerBar = new PageViewHelper(this);
        // Weight 1 lets the header bar take the frame's remaining width, and its buttons align
        // right.
        headerBar.sizer.setWeight(1.0F);
        headerBar.gravityHelper.setGravity (Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // if no hexagram is selected
        if (selectedHexagram == null) {

            // create a message view
            frame.addChild(createPlainLabel(getString(R.string.index_select_message)));
        }

        // otherwise, show a summary of the currently selected hexagram
        else {

            // build the text views
            HexagramViewBuilder hvb = new HexagramViewBuilder (this, selectedHexagram.getCastState().getCode());
            FlipButton retrieve = hvb.buildRetrieveButton(4);

            FlipButton hexagramText = hvb.buildHexagramTextButton();
            FlipButton graphic = hvb.buildGraphicalButton();
            FlipButton body = hvb.buildBodyButton();
            FlipButton combinator = hvb.buildCombinatorButton();
            FlipButton external = hvb.buildExternalButton();
            FlipButton merger = hvb.buildMergerButton();
            FlipButton sequencer = hvb.buildSequencerButton();
            // Chain order is the on-screen order of the buttons. The bar is added to the frame
            // only when a hexagram is selected.
            headerBar
                    .addChild(retrieve)
                    .addChild(hexagramText)
                    .addChild(graphic)
                    .addChild(body)
                    .addChild(combinator)
                    .addChild(external)
                    .addChild(merger)
                    .addChild(sequencer);

            // add all the panels
            frame.addChild(headerBar);
        }

        layout.addChild(frame);

        return layout;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // recalculate layout factors
		recalculateSizes();

        // setup the layout overlay
        tileContainer = new OverlayView(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The overlay is attached once here. Later layout passes only empty it.
        rootLayout.addView(tileContainer);

        // reload everything
        hexagramTiles.clear();

        // iterate through each hexagram
        for (int x = 1; x < 65; x++) {

            // load the line factory
            LineButtonFactory buttonFactory = new LineButtonFactory(this, x);
            // x runs 1 to 64 inclusive (x < 65), giving 64 factories in ascending order. The list
            // is cleared first so it never holds duplicates.
            hexagramTiles.add(buttonFactory);
        }
    }

    @Override
    public void layoutContent() {

        // layout content
        hideContent();

        // reset the scroll panel
        scrollPanel.removeAllViews();
        // The sides use topPadding and the bottom is doubled. For example, topPadding 8,
        // bottomPadding 12 and spacing 4 give (8, 16, 8, 24).
        scrollPanel.paddingHelper.setPaddingEach(topPadding, bottomPadding + spacing, topPadding, bottomPadding + bottomPadding);

        // add left panels and controls, if needed
        if (shouldShowTitles()) {

            // display the appropriate message depending on screen size
            buildFooterLayout(
                (orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    getString(R.string.menu_button_title_index_6) :
                    getString(R.string.menu_button_title_index_3)),
                new UrlClickListener(this,  "http://docs.vendor.example/doc/screen/hexagram_index.php"), null, null);
            titleOverlay.addChild(mainPanel);
        }

        // create a new vertical layout
        tilePanel = new VerticalLayout(this);
        // A new, empty tilePanel is created and attached on every pass.
        tilePanel.sizer.matchWidthWrapHeight();

        // add the root layout to the scroll view
        scrollPanel.addChild(tilePanel);

        // clear up the container
        tileContainer.removeAllViews();

        // run the initial load task
        ContentLoadTask task = new ContentLoadTask(this);
        // Called with an empty argument array, so no input reaches the task through execute.
        task.execute(new String[0]);

        // layout finished
        showContent();
    }

}
