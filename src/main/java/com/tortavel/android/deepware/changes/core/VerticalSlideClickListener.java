/*
 * Toggles the top content panel with a 300 ms vertical slide of mainPanel, tracked by the
 * activity's panelOpen flag. Opening first makes contentPanel visible, measures it against half
 * the available height, and slides mainPanel down from minus that height. Closing measures the
 * same way and slides it up; VerticalSlideEndListener then hides contentPanel.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;
import android.view.animation.TranslateAnimation;

class VerticalSlideClickListener
  implements View.OnClickListener
{
  final BaseHexagramActivity activity;
  
  VerticalSlideClickListener(BaseHexagramActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View clicked)
  {
    if (this.activity.panelOpen)
    {
      this.activity.contentPanel.measure(-1, this.activity.availHeight / 2);
      int height = this.activity.contentPanel.getMeasuredHeight();
      TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
      slideOut.setDuration(300L);
      // Without fill-after the panel returns to its layout position when the slide ends, just as
      // the end listener hides the content.
      slideOut.setFillAfter(false);
      slideOut.setAnimationListener(new VerticalSlideEndListener(this));
      this.activity.mainPanel.startAnimation(slideOut);
    }
    else
    {
      this.activity.contentPanel.visibilityHelper.makeVisible();
      this.activity.contentPanel.measure(-1, this.activity.availHeight / 2);
      int height = this.activity.contentPanel.getMeasuredHeight();
      TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
      slideIn.setDuration(300L);
      this.activity.mainPanel.startAnimation(slideIn);
    }
    // Toggle the panel state
    // The flag flips immediately, so a second click mid-slide runs the opposite animation.
    this.activity.panelOpen = !this.activity.panelOpen;
  }
}
