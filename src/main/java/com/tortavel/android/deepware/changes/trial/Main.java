/*
 * Launch activity: after the entrance setup, it requests storage permission if missing, then runs
 * checkSplash.
 */
package com.tortavel.android.deepware.changes.trial;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.core.FittedEntrance;

public class Main
  extends FittedEntrance
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (!hasStoragePermission()) {
      requestStoragePermission();
    }
    checkSplash();
  }
}
