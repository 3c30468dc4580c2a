/*
 * Negative-button handler for the save dialog; onClick does nothing, so cancelling closes the
 * dialog and saves nothing.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final SaveDialogClickListener dialogListener;
  
  CancelDialogListener(SaveDialogClickListener dialogListener)
  {
    this.dialogListener = dialogListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int button) {}
}
