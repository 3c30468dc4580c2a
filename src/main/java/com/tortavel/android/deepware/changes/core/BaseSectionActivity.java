package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;

/**
 * Adds a vertical, centred sectionView filling the root layout, for subclasses to fill.
 */
public abstract class BaseSectionActivity extends BaseHexagramActivity {

    /** Points to the horizontal linear layout used to hold the hexagram fields */
    HelperLinearLayout  sectionView;

    /**
     * The body name kept for a line and digit, first drawn at random from the body concepts.
     */
    public String loadCachedText(int line, String digit) {
        String key = "body_" + line + "_" + digit;
        String name = getStringPref(key, null);
        if (name == null) {
            name = hexagramTexts.getRandomBody(line, digit);
            setStringPref(key, name);
        }
        return name;
    }

    /**
     * Called when the activity is starting.  This is where most initialization
     * should go: calling {@link #setContentView(int)} to inflate the
     * activity's UI, using {@link #findViewById} to programmatically interact
     * with widgets in the UI, calling
     * {@link #managedQuery(android.net.Uri , String[], String, String[], String)} to retrieve
     * cursors for data being displayed, etc.
     *
     * <p>You can call {@link #finish} from within this function, in
     * which case onDestroy() will be immediately called without any of the rest
     * of the activity lifecycle ({@link #onStart}, {@link #onResume},
     * {@link #onPause}, etc) executing.
     *
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        // super.onCreate runs first. rootLayout, used below, is not assigned in this class.
        super.onCreate (savedInstanceState);

        // create the section layout and position it
        sectionView = new HelperLinearLayout(this);
        sectionView.sizer.fillParent();
        sectionView.gravityHelper.center();
        // Vertical, so sections added to sectionView stack top to bottom.
        sectionView.setVertical();

        // add the section layout to the root layout
        rootLayout.addView(sectionView);
    }

}
