package com.tortavel.android.deepware.changes.core;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.model.UserDataStore;

/**
 * Stores the typed name for the cast and then has the activity lay out its content again.
 */
class SaveConfirmListener
  implements DialogInterface.OnClickListener
{
  final SaveDialogClickListener dialogListener;
  private final EditText input;
  
  SaveConfirmListener(SaveDialogClickListener paramSaveDialogClickListener, EditText paramEditText)
  {
    this.dialogListener = paramSaveDialogClickListener;
    this.input = paramEditText;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = this.input.getText().toString();
    // Empty input saves nothing and skips the relayout, but the dialog still closes.
    if ((str != null) && (!str.equals("")))
    {
      // The name is stored and passed on in HTML-converted form, not as typed.
      str = StringUtils.toHtml(str);
      UserDataStore.saveUserSaved(this.dialogListener.context, this.dialogListener.cast.getCode().getCode(), this.dialogListener.cast.getCount(), this.dialogListener.cast.getSerial(), str);
      this.dialogListener.controller.onNameSaved(str);
    }
  }
}
