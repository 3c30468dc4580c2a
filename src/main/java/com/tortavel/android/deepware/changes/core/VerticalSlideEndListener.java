/*
 * Finishes a close of the top panel: on animation end it clears mainPanel's animation and hides
 * contentPanel, so the content disappears only after the upward slide has played.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.animation.Animation;

class VerticalSlideEndListener
  implements Animation.AnimationListener
{
  final VerticalSlideClickListener clickListener;
  
  VerticalSlideEndListener(VerticalSlideClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.clickListener.activity.mainPanel.clearAnimation();
    this.clickListener.activity.contentPanel.visibilityHelper.makeGone();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
