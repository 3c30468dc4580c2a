/*
 * A base Activity that holds process-wide state and the actions the app's screens share. onCreate
 * fills the static appContext and creates the shared XorCodec, VersionReporter and PreferenceStore
 * only once, so later activities and helpers reach them through these statics. The typed
 * preference getters and setters only forward to that store, which initPreferences must set up
 * before the first read or write. The class also shows top-left toasts, launches share, browser
 * and email intents, and runs the storage permission request, where a denial that has a rationale
 * ends in a dialog that finishes the activity.
 */
package com.tortavel.android.deepware.changes.layout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.tortavel.android.deepware.changes.trial.R;

public abstract class BaseActivity extends Activity {
	/**
	 * Set from the application context on each onCreate; the view constructors read it, so it is
	 * null until the first activity is created.
	 */
	public static Context appContext;
	/**
	 * The first activity's onCreate creates it and all later activities share it, so it keeps that
	 * first activity as its owner.
	 */
	private static PreferenceStore preferences;
	static XorCodec codec;
	public static VersionReporter settings;
	public static String logTag = "CcActivity";

	public int getIntPref(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	protected long getLongPref(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	protected String getStringPref(String key, String defValue) {
		return preferences.getRaw(key, defValue);
	}

	/**
	 * Between beginEdit and endEdit the store reads and writes SharedPreferences, and outside that
	 * pair it uses its text file, so a value is found only in the mode it was written in.
	 */
	protected void beginEdit() {
		preferences.beginEdit();
	}

	public void showLongToast(String message) {
		Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
		// The toast is anchored top-left with zero offsets, the same as in showShortToast.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
		toast.show();
	}

	/**
	 * key becomes the offset added to stored ints and longs, and secret becomes the codec key.
	 */
	protected void initPreferences(String dirName, String filename, int key,
			String secret) {
		preferences.init(dirName, filename, key, secret);
	}

	protected boolean getBooleanPref(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	protected void endEdit() {
		preferences.endEdit();
	}

	public void showShortToast(String message) {
		Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
		toast.show();
	}

	public void setIntPref(String key, int value) {
		preferences.putInt(key, value);
	}

	public void setLongPref(String key, long value) {
		preferences.putLong(key, value);
	}

	public void setStringPref(String key, String value) {
		preferences.putString(key, value);
	}

	public void setBooleanPref(String key, boolean value) {
		preferences.putBoolean(key, value);
	}

	public void shareUrl() {
		try {
			Intent i = new Intent(Intent.ACTION_SEND, Uri.parse("http://play.vendor.example/dwc"));
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
			i.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_body) + " " + "http://play.vendor.example/dwc");
			startActivity(Intent.createChooser(i,
					getString(R.string.mail_share_using)));
		} catch (ActivityNotFoundException ex) {
			// Reached when no installed app can take the chooser's intent.
			Toast.makeText(getApplicationContext(), "Error sharing URL",
					Toast.LENGTH_LONG).show();
		}
	}

	public void openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception ex) {
			// Any failure to open the link is only printed, so callers get no signal.
			ex.printStackTrace();
		}
	}

	public void sendFeedbackEmail() {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "support@vendor.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				this.getString(R.string.app_name));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		try {
			startActivity(Intent.createChooser(emailIntent, this
					.getString(R.string.settings_item_send_mail)));
		} catch (android.content.ActivityNotFoundException ex) {
			showLongToast(getString(R.string.settings_misc_no_email));
		}
	}

	@SuppressLint("NewApi")
	public boolean hasStoragePermission() {
        // Runtime permissions exist only from API 23, so older devices count as granted; newer
        // devices need both read and write.
        return (Build.VERSION.SDK_INT < 23)
        || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) 
        	== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) 
        	== PackageManager.PERMISSION_GRANTED);
	}

	@SuppressLint("NewApi")
	public void requestStoragePermission() {
		// Request code 1 is the case that onRequestPermissionsResult handles.
		requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
	}

	public void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name)
	        .setMessage(R.string.sd_permission_needed)
	        .setPositiveButton("OK", new FinishClickListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null checks keep the shared objects for the whole process; only appContext is
		// refreshed on each creation.
		if(!isFinishing()) {
			appContext = getApplicationContext();
			if(codec == null) {
				codec = new XorCodec(this);
			}
			if(settings == null) {
				settings = new VersionReporter(this);
			}
			if(preferences == null) {
				preferences = new PreferenceStore(this);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        // storage permission request
	        case 1: {
	            // Only the first result is checked, which is the write permission in the order
	            // requestStoragePermission uses. A denial with no rationale to show does nothing
	            // more.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
	            	if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            		|| shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						showPermissionRationale();
			        }
	            }

	            return;
	        }
	    }
	}

}
