/*
 * Finishes a close of the side panel: when the slide-out ends, it clears the animation from
 * sidePanel and hides sideContent, which the click listener made visible before sliding in.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

class HorizontalSlideEndListener
  implements Animation.AnimationListener
{
  final HorizontalSlideClickListener clickListener;
  
  HorizontalSlideEndListener(HorizontalSlideClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.clickListener.activity.sidePanel.clearAnimation();
    this.clickListener.activity.sideContent.visibilityHelper.makeGone();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
