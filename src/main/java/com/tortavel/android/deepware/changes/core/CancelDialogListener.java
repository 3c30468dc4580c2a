package com.tortavel.android.deepware.changes.core;

import android.content.DialogInterface;

/**
 * Does nothing, because the dialog closes itself when either button is pressed.
 */
class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final SaveDialogClickListener dialogListener;
  
  CancelDialogListener(SaveDialogClickListener paramSaveDialogClickListener)
  {
    this.dialogListener = paramSaveDialogClickListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
