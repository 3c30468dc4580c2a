package com.tortavel.android.deepware.changes.core;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Toggles the side panel. When panelOpen is true it slides out, otherwise it slides in, and then
 * the flag is flipped.
 */
class HorizontalSlideClickListener
  implements View.OnClickListener
{
  final BaseHexagramActivity activity;
  
  HorizontalSlideClickListener(BaseHexagramActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View clicked)
  {
    if (this.activity.panelOpen)
    {
      // Measured again on every click so the slide distance matches the current content width.
      this.activity.sideContent.measure(this.activity.unit * 9, -1);
      int width = this.activity.sideContent.getMeasuredWidth();
      TranslateAnimation slideOut = new TranslateAnimation(0.0F, -width, 0.0F, 0.0F);
      slideOut.setDuration(300L);
      // Without fill-after the panel snaps back when the slide ends, and the end listener then
      // hides the content.
      slideOut.setFillAfter(false);
      slideOut.setAnimationListener(new HorizontalSlideEndListener(this));
      this.activity.sidePanel.startAnimation(slideOut);
    }
    else
    {
      // Shown before the slide so the content is visible while it moves in from minus its width to
      // 0.
      this.activity.sideContent.visibilityHelper.makeVisible();
      this.activity.sideContent.measure(this.activity.unit * 9, -1);
      int width = this.activity.sideContent.getMeasuredWidth();
      TranslateAnimation slideIn = new TranslateAnimation(-width, 0.0F, 0.0F, 0.0F);
      slideIn.setDuration(300L);
      this.activity.sidePanel.startAnimation(slideIn);
    }
    // Toggle the panel state
    // Flipped at click time, not when the animation ends, so a click during the 300 ms slide runs
    // the opposite direction.
    this.activity.panelOpen = !this.activity.panelOpen;
  }
}
