package com.tortavel.android.deepware.changes.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Opens a name dialog for the cast. A new builder and input field are made on each click.
 */
class SaveDialogClickListener
  implements View.OnClickListener
{
  final CastController controller;
  Context context;
  CodeRecord cast;
  String currentName;
  
  public SaveDialogClickListener(CastController paramCastController1, Context paramContext, CodeRecord paramCast, String paramCurrentName)
  {
    this.controller = paramCastController1;
    this.context = paramContext;
    this.cast = paramCast;
    this.currentName = paramCurrentName;
  }
  
  @Override
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    localBuilder.setTitle(this.controller.activity.getString(R.string.history_save));
    localBuilder.setMessage(this.controller.activity.getString(R.string.history_enter_name_for_cast));
    EditText localEditText = new EditText(this.context);
    // Null means a new save, so the field starts empty. Otherwise it is pre-filled with the given
    // name.
    if (this.currentName != null) {
      localEditText.setText(this.currentName);
    }
    localBuilder.setView(localEditText);
    // The confirm listener reads the input when the button is pressed, not when the dialog is
    // built.
    localBuilder.setPositiveButton(R.string.boton_guardar, new SaveConfirmListener(this, localEditText));
    localBuilder.setNegativeButton(R.string.boton_cancelar, new CancelDialogListener(this));
    localBuilder.show();
  }
}
