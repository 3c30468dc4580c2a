/*
 * Ties one cast record to its screen. It reads and checks the record's saved entry, which is
 * stored under the record's serial in the "user_saved" section. It can remove that entry together
 * with its history entry, record the cast as the last one in preferences, and build the
 * FlipButtons whose listeners call back into this controller. castState is shared by reference:
 * the save and edit dialogs get the same record, and the long-press listener overwrites its count
 * and serial before calling saveLastCast. The count field, 0 to 6, picks the oracle method for
 * both the icon and the button's target activity.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Context;

import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.UserDataStore;

public class CastController
{
  final BaseHexagramActivity activity;
  CodeRecord castState;
  
  public CastController(BaseHexagramActivity activity, CodeRecord cast)
  {
    this.activity = activity;
    this.castState = cast;
  }
  
  public FlipButton createSaveButton(Context context)
  {
    // The save dialog starts with an empty field because null is passed as the current name; the
    // edit button below passes the record's note instead.
    return new FlipButton(this.activity, 1.0F, 1.0F, this.activity.resolveDrawable("selector_dorado"), this.activity.resolveDrawable("button_save_dorado"), new SaveDialogClickListener(this, context, getCastState(), null));
  }
  
  public CodeRecord getCastState()
  {
    return this.castState;
  }
  
  public void onNameSaved(String name)
  {
    // Called by SaveConfirmListener after the entry is stored, so the layout is rebuilt to show
    // the changed record.
    this.activity.layoutContent();
  }
  
  public void loadSaved(long serial)
  {
    // This is null when nothing is stored for the serial; split then throws, the catch swallows
    // it, and the record stays unsaved.
    String saved = LanguageFileManager.getValue(this.activity.appContext, "cranfcom/deepware/changes", "user_saved", String.valueOf(serial));
    // Cleared first so that a missing, malformed or failing entry leaves the flag false.
    this.castState.setSaved(false);
    try
    {
      // Saved entry: count, key and note separated by tabs
      String[] fields = saved.split("\t");
      // Exactly three fields are required: a count of 2, a key and a note joined by tabs set count
      // 2, that code and that note. Because split drops trailing empty strings, an entry whose
      // note is empty gives only two fields and loads nothing.
      if (fields.length == 3)
      {
        this.castState.setCount(StringUtils.parseInt(fields[0]));
        this.castState.getCode().setCode(fields[1]);
        this.castState.setNote(fields[2]);
        this.castState.setSaved(true);
      }
      return;
    }
    catch (Exception ignored) {}
  }
  
  public void refreshSavedFlag()
  {
    String serial = String.valueOf(this.castState.getSerial());
    // Only checks that an entry exists, not that loadSaved could parse it.
    if (LanguageFileManager.getValue(this.activity.appContext, "cranfcom/deepware/changes", "user_saved", serial) == null)
    {
      this.castState.setSaved(false);
      return;
    }
    this.castState.setSaved(true);
  }
  
  public void reloadSaved()
  {
    loadSaved(this.castState.getSerial());
  }
  
  public String getTitle()
  {
    return this.activity.formatRelativeDate(getCastState().getSerial());
  }
  
  public int getOracleIconId()
  {
    int count = getCastState().getCount();
    int iconId;
    // Must stay in step with createOracleButton, which maps the same counts to the same drawables;
    // any other count returns -1.
    if (count == 0) {
      iconId = this.activity.resolveDrawable("button_oracle_coins");
    } else if (count == 1) {
      iconId = this.activity.resolveDrawable("button_oracle_stalks");
    } else if (count == 3) {
      iconId = this.activity.resolveDrawable("button_oracle_merger");
    } else if (count == 2) {
      iconId = this.activity.resolveDrawable("button_oracle_manual");
    } else if (count == 4) {
      iconId = this.activity.resolveDrawable("button_oracle_index");
    } else if (count == 5) {
      iconId = this.activity.resolveDrawable("button_oracle_locator");
    } else if (count == 6) {
      iconId = this.activity.resolveDrawable("button_oracle_taps");
    } else {
      iconId = -1;
    }
    return iconId;
  }
  
  public void openOracle()
  {
    refreshSavedFlag();
    // The saved flag is refreshed first; the history entry is then written with the record's code,
    // count and serial.
    UserDataStore.saveHistory(this.activity.appContext, getCastState().getCode().getCode(), getCastState().getCount(), getCastState().getSerial());
  }
  
  public void deleteSaved()
  {
    LanguageFileManager.removeValue(this.activity.appContext, "cranfcom/deepware/changes", "user_saved", String.valueOf(getCastState().getSerial()));
    LanguageFileManager.removeValue(this.activity.appContext, "cranfcom/deepware/changes", "user_history", String.valueOf(getCastState().getSerial()));
    // Resetting last_cast to -1 makes isFirstCast true until saveLastCast runs again.
    this.activity.setIntPref("last_cast", -1);
  }
  
  public boolean isFirstCast()
  {
    return this.activity.getIntPref("last_cast", -1) == -1;
  }
  
  public void saveLastCast()
  {
    // last_cast holds the record's count, so isFirstCast treats only -1 as no cast; current_hex
    // and current_hex_time hold the record's code and serial.
    this.activity.setIntPref("last_cast", this.castState.getCount());
    this.activity.setStringPref("current_hex", this.castState.getCode().getCode());
    this.activity.setLongPref("current_hex_time", this.castState.getSerial());
  }
  
  public FlipButton createOracleButton()
  {
    FlipButton button = new FlipButton(this.activity);
    button.setBack(this.activity.resolveDrawable("selector_dorado"));
    if (this.castState.getCount() == 0)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_coins"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, OracleByCoins.class));
    }
    else if (this.castState.getCount() == 1)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_stalks"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, OracleByStalks.class));
    }
    else if (this.castState.getCount() == 3)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_merger"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, FittedCodeMerger.class));
    }
    else if (this.castState.getCount() == 2)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_manual"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, FittedManual.class));
    }
    else if (this.castState.getCount() == 4)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_index"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, VerticalIndex.class));
    }
    else if (this.castState.getCount() == 5)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_locator"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, FittedLocator.class));
    }
    else if (this.castState.getCount() == 6)
    {
      button.setFront(this.activity.resolveDrawable("button_oracle_taps"));
      button.setOnClickListener(new StartActivityAltListener(this.activity, OracleByTaps.class));
    }
    else
    {
      // Counts outside 0 to 6 get no front image or click target, and the button is hidden.
      button.visibilityHelper.makeGone();
    }
    return button;
  }
  
  public FlipButton createShareButton()
  {
    return new FlipButton(this.activity, this.activity.resolveDrawable("selector_dorado"), this.activity.resolveDrawable("button_share"), new ShareClickListener(this));
  }
  
  public FlipButton createRetrieveButton()
  {
    FlipButton button = new FlipButton(this.activity, this.activity.resolveDrawable("selector_button_octogono"), this.activity.resolveDrawable("button_retrieve"), new HintListener(this.activity));
    // Serial and count are captured now, so a long press restores the values the record had when
    // this button was built, even if the record has changed since.
    button.setOnLongClickListener(new ResetLongClickListener(this, this, getCastState().getSerial(), getCastState().getCount()));
    return button;
  }
  
  public FlipButton createEditButton(Context context)
  {
    return new FlipButton(this.activity, 1.0F, 1.0F, this.activity.resolveDrawable("selector_dorado"), this.activity.resolveDrawable("button_edit"), new SaveDialogClickListener(this, context, getCastState(), getCastState().getNote()));
  }
}
