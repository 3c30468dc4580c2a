/*
 * Opens the naming dialog for one cast record. An EditText is placed in the dialog and handed to
 * SaveConfirmListener, which reads it when save is pressed; cancel goes to CancelDialogListener.
 * The same context builds both the dialog and the field.
 */
package com.tortavel.android.deepware.changes.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.trial.R;

class SaveDialogClickListener
  implements View.OnClickListener
{
  final CastController controller;
  Context context;
  CodeRecord cast;
  String currentName;
  
  public SaveDialogClickListener(CastController controller, Context context, CodeRecord cast, String currentName)
  {
    this.controller = controller;
    this.context = context;
    this.cast = cast;
    this.currentName = currentName;
  }
  
  @Override
  public void onClick(View clicked)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setTitle(this.controller.activity.getString(R.string.history_save));
    builder.setMessage(this.controller.activity.getString(R.string.history_enter_name_for_cast));
    EditText input = new EditText(this.context);
    // The edit button passes the record's note here, so editing starts from the existing name; the
    // save button passes null and gets an empty field.
    if (this.currentName != null) {
      input.setText(this.currentName);
    }
    builder.setView(input);
    builder.setPositiveButton(R.string.boton_guardar, new SaveConfirmListener(this, input));
    builder.setNegativeButton(R.string.boton_cancelar, new CancelDialogListener(this));
    builder.show();
  }
}
