/*
 * Turns a tap on a menu button into a single action picked by the numeric menu id fixed at
 * construction; an id with no matching case does nothing. Most actions are passed on to the host
 * activity, while id 4 starts the credits screen and id 12 goes through the static settings
 * object.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final BaseHexagramActivity activity;
    /**
     * Matched against the case labels below; VerticalSettings passes 4, 5, 6, 7, 13 and 17.
     */
    int            	   	  		 menuId;

    public MenuClickListener (BaseHexagramActivity activity, int menuId) {
        this.activity = activity;
        this.menuId   = menuId;
    }

    @Override
    public void onClick (View v) {

        switch (menuId) {

            // show credits
            case 4:
                // The intent is built from the static application context but started from the
                // activity.
                Intent credits = new Intent(BaseHexagramActivity.appContext, VerticalCredits.class);
                activity.startActivity(credits);
                break;

            // other applications
            case 5:
                activity.openUrl("http://apps.vendor.example");
                break;
                
                // home page
            case 6:
                activity.openUrl("http://vendor.example");
                break;
                
                // social networking
            case 7:
                activity.shareUrl();
                break;
            
                // send support email
            case 13:
                activity.sendFeedbackEmail();
                break;
                
                // show settings
            case 12:
                BaseHexagramActivity.settings.openPlayPage();
                break;

            // connect to policy statements
            case 17:
                activity.openUrl("http://policies.vendor.example");
                break;
        }

    }
}
