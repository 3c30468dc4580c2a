/*
 * Positive-button handler for the save dialog. It reads the EditText that SaveDialogClickListener
 * built, converts a non-empty name with StringUtils.toHtml, and stores it with the record's code,
 * count and serial. It then asks the controller to rebuild the layout.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.model.UserDataStore;

class SaveConfirmListener
  implements DialogInterface.OnClickListener
{
  final SaveDialogClickListener dialogListener;
  private final EditText input;
  
  SaveConfirmListener(SaveDialogClickListener dialogListener, EditText input)
  {
    this.dialogListener = dialogListener;
    this.input = input;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int button)
  {
    String name = this.input.getText().toString();
    // An empty name saves nothing and leaves the layout untouched.
    if ((name != null) && (!name.equals("")))
    {
      name = StringUtils.toHtml(name);
      UserDataStore.saveUserSaved(this.dialogListener.context, this.dialogListener.cast.getCode().getCode(), this.dialogListener.cast.getCount(), this.dialogListener.cast.getSerial(), name);
      this.dialogListener.controller.onNameSaved(name);
    }
  }
}
