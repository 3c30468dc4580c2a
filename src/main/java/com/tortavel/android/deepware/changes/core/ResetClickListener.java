package com.tortavel.android.deepware.changes.core;

import android.view.View;

/** Resets the casting and returns to the main menu */
class ResetClickListener implements View.OnClickListener {
    final CastController host;

    ResetClickListener(CastController activity) {
        host = activity;
    }

    /**
     * The saved state is loaded with the current time before openOracle, and saved as last only
     * after that. Returning to the menu comes last.
     */
    @Override
    public void onClick(View v) {

        // reset the casting
        host.loadSaved(System.currentTimeMillis());

        // create the oracle for calculations
        host.openOracle();

        // make this casting last
        host.saveLastCast();

        // go back to the main menu
        host.activity.returnToMainMenu();
    }
}
