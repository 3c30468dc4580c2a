package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

import com.tortavel.android.deepware.changes.trial.R;

/**
 * Shares the cast as plain text through the system chooser.
 */
class ShareClickListener
  implements View.OnClickListener
{
  final CastController controller;
  
  ShareClickListener(CastController paramCastController)
  {
    this.controller = paramCastController;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The favourite store is saved before the export only when internet export is enabled.
    if (this.controller.activity.shouldExportInternet()) {
      BaseHexagramActivity.favouriteStore.markFavourites();
    }
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("text/plain");
    String str1 = this.controller.activity.getString(R.string.app_name);
    String str2 = this.controller.activity.fullDateFormat.format(Long.valueOf(this.controller.getCastState().getSerial()));
    // The subject is the app name, a space, and the cast's serial formatted as a full date.
    localIntent.putExtra("android.intent.extra.SUBJECT", str1 + " " + str2);
    String str3 = this.controller.activity.buildTextExportBody(this.controller.getCastState(), true);
    localIntent.putExtra("android.intent.extra.TEXT", str3);
    // A chooser is shown every time instead of going to a default app.
    Intent localIntent1 = Intent.createChooser(localIntent, this.controller.activity.getResources().getString(R.string.share_using));
    this.controller.activity.startActivity(localIntent1);
  }
}
