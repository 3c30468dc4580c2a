package com.tortavel.android.deepware.changes.core;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Same toggle as the horizontal listener, but it moves the main panel vertically by the content
 * panel's measured height.
 */
class VerticalSlideClickListener
  implements View.OnClickListener
{
  final BaseHexagramActivity panel;
  
  VerticalSlideClickListener(BaseHexagramActivity paramProvider)
  {
    this.panel = paramProvider;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.panel.isLandscape)
    {
      // The height is measured against half the available height on every click, so the distance
      // follows the current content.
      this.panel.contentPanel.measure(-1, this.panel.availHeight / 2);
      int j = this.panel.contentPanel.getMeasuredHeight();
      TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -j);
      localTranslateAnimation2.setDuration(300L);
      // The panel returns to place when the slide ends, and the end listener then hides the
      // content panel.
      localTranslateAnimation2.setFillAfter(false);
      localTranslateAnimation2.setAnimationListener(new VerticalSlideEndListener(this));
      this.panel.mainPanel.startAnimation(localTranslateAnimation2);
    }
    else
    {
      // Shown first so the content is visible while it slides down from minus its height to 0.
      this.panel.contentPanel.visibilityHelper.makeVisible();
      this.panel.contentPanel.measure(-1, this.panel.availHeight / 2);
      int j = this.panel.contentPanel.getMeasuredHeight();
      TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, 0.0F, -j, 0.0F);
      localTranslateAnimation1.setDuration(300L);
      this.panel.mainPanel.startAnimation(localTranslateAnimation1);
    }
    // Toggle the panel state
    BaseHexagramActivity localProvider = this.panel;
    // The flag flips immediately, so a second click mid-slide runs the opposite animation.
    boolean bool = this.panel.isLandscape;
    boolean toggled = false;
    if (!bool) {
      toggled = true;
    }
    localProvider.isLandscape = toggled;
  }
}
