/*
 * Shares a cast as plain text through the system chooser. The subject is the app name followed by
 * the record's serial formatted with the activity's fullDateFormat. The body comes from
 * buildTextExportBody with the flag set to true.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

import com.tortavel.android.deepware.changes.trial.R;

class ShareClickListener
  implements View.OnClickListener
{
  final CastController controller;
  
  ShareClickListener(CastController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View clicked)
  {
    if (this.controller.activity.shouldExportInternet()) {
      // Runs only when shouldExportInternet is true, and before the share intent is built.
      BaseHexagramActivity.favouriteStore.markFavourites();
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    String appName = this.controller.activity.getString(R.string.app_name);
    String date = this.controller.activity.fullDateFormat.format(this.controller.getCastState().getSerial());
    intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + date);
    String body = this.controller.activity.buildTextExportBody(this.controller.getCastState(), true);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    Intent chooser = Intent.createChooser(intent, this.controller.activity.getResources().getString(R.string.share_using));
    this.controller.activity.startActivity(chooser);
  }
}
