package com.tortavel.android.deepware.changes.core;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Toggles the side panel. When isLandscape is true it slides out, otherwise it slides in, and then
 * the flag is flipped.
 */
class HorizontalSlideClickListener
  implements View.OnClickListener
{
  final BaseHexagramActivity panel;
  
  HorizontalSlideClickListener(BaseHexagramActivity paramProvider)
  {
    this.panel = paramProvider;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.panel.isLandscape)
    {
      // Measured again on every click so the slide distance matches the current content width.
      this.panel.sideContent.measure(this.panel.unit * 9, -1);
      int j = this.panel.sideContent.getMeasuredWidth();
      TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(0.0F, -j, 0.0F, 0.0F);
      localTranslateAnimation2.setDuration(300L);
      // Without fill-after the panel snaps back when the slide ends, and the end listener then
      // hides the content.
      localTranslateAnimation2.setFillAfter(false);
      localTranslateAnimation2.setAnimationListener(new HorizontalSlideEndListener(this));
      this.panel.sidePanel.startAnimation(localTranslateAnimation2);
    }
    else
    {
      // Shown before the slide so the content is visible while it moves in from minus its width to
      // 0.
      this.panel.sideContent.visibilityHelper.makeVisible();
      this.panel.sideContent.measure(this.panel.unit * 9, -1);
      int j = this.panel.sideContent.getMeasuredWidth();
      TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(-j, 0.0F, 0.0F, 0.0F);
      localTranslateAnimation1.setDuration(300L);
      this.panel.sidePanel.startAnimation(localTranslateAnimation1);
    }
    // Toggle the panel state
    BaseHexagramActivity localProvider = this.panel;
    // Flipped at click time, not when the animation ends, so a click during the 300 ms slide runs
    // the opposite direction.
    boolean bool = this.panel.isLandscape;
    boolean toggled = false;
    if (!bool) {
      toggled = true;
    }
    localProvider.isLandscape = toggled;
  }
}
