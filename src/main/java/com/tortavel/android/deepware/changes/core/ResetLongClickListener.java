/*
 * Long-press handler for the retrieve button: it writes the captured count and serial back into
 * the controller's record, stores them as the last cast, and finishes the activity. Returning true
 * consumes the long press.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

class ResetLongClickListener
  implements View.OnLongClickListener
{
  final CastController owner;
  CastController controller;
  long castTime;
  int castIndex;
  
  public ResetLongClickListener(CastController owner, CastController controller, long castTime, int castIndex)
  {
    this.owner = owner;
    this.controller = controller;
    this.castTime = castTime;
    this.castIndex = castIndex;
  }
  
  @Override
  public boolean onLongClick(View clicked)
  {
    this.controller.getCastState().setCount(this.castIndex);
    this.controller.getCastState().setSerial(this.castTime);
    this.controller.saveLastCast();
    this.owner.activity.finish();
    return true;
  }
}
