package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

/**
 * Ends a slide-out by clearing the finished animation from the side panel and then hiding the side
 * content.
 */
class HorizontalSlideEndListener
  implements Animation.AnimationListener
{
  final HorizontalSlideClickListener clickListener;
  
  HorizontalSlideEndListener(HorizontalSlideClickListener paramHorizontalSlideClickListener)
  {
    this.clickListener = paramHorizontalSlideClickListener;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.clickListener.panel.sidePanel.clearAnimation();
    this.clickListener.panel.sideContent.visibilityHelper.makeGone();
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
