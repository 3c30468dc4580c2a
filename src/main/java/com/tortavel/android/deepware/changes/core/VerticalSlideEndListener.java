package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

/**
 * Runs when the upward slide ends. It removes the animation from the main panel and hides the
 * content panel.
 */
class VerticalSlideEndListener
  implements Animation.AnimationListener
{
  final VerticalSlideClickListener clickListener;
  
  VerticalSlideEndListener(VerticalSlideClickListener paramVerticalSlideClickListener)
  {
    this.clickListener = paramVerticalSlideClickListener;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.clickListener.panel.mainPanel.clearAnimation();
    this.clickListener.panel.contentPanel.visibilityHelper.makeGone();
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
