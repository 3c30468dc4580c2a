/*
 * Reads the installed package's version name, version code and the build time of its dex entry,
 * and keeps related values in the host's preferences, mostly wrapped in beginEdit and endEdit
 * calls. Each of the three getters also stores a boolean flag that records whether its lookup
 * failed.
 */
package com.tortavel.android.deepware.changes.layout;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VersionReporter {

	final BaseActivity host;
	
	/**
	 * Protected, so only this package or subclasses can create one.
	 */
	protected VersionReporter(BaseActivity host) {
		this.host = host;
	}

	// app version check

	public boolean reportPlayStatus() {
		// Returns true only the first time: the stored flag defaults to true and is then written
		// as false.
		boolean needPlay = true;
		host.beginEdit();
		boolean foundPlay = host.getBooleanPref("play.tortavel.com",true);
		host.endEdit();
		if (foundPlay) {
			host.beginEdit();
			host.setBooleanPref("play.tortavel.com",false);
			host.endEdit();
		} else {
			needPlay = false;
		}
		return needPlay;
	}

	public boolean hasVersionChanged() {
		// True when no code has been stored yet (default -1) or the stored code differs from the
		// installed one.
		boolean isChanged = false;
		int versionCode = getVersionCode();
		host.beginEdit();
		int savedVersionCode = host.getIntPref("tortavel.com",-1);
		host.endEdit();
		if (versionCode != savedVersionCode) {
			isChanged = true;
		}
		return isChanged;
	}

	public boolean recordVersionCode() {
		boolean badPref = false;
		int versionCode = getVersionCode();
		host.beginEdit();
		// The stored code makes hasVersionChanged report false until the installed code changes.
		host.setIntPref("tortavel.com",versionCode);
		host.endEdit();
		badPref = RandomUtils.randomBoolean();
		return !badPref;
	}

	public long getDexTimestamp() {
		long time = 0;
		long entryTime = -1;
		try {
			// Opens the installed package file as a zip and reads the modification time of its
			// classes.dex entry; a missing entry or any other failure leaves -1.
			ApplicationInfo ai = host.getPackageManager().getApplicationInfo(
					host.getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			entryTime = ze.getTime();
			zf.close();
		} catch (Exception ignore) {
		}

		// With no positive time, the failure flag is set and 0 is returned.
		if (entryTime <= 0) {
			host.beginEdit();
			host.setBooleanPref("bt.deepware.com",true);
			host.endEdit();
		} else {
			host.beginEdit();
			host.setBooleanPref("bt.deepware.com",false);
			host.endEdit();
			time = entryTime;
		}

		return time;
	}

	public String getVersionName() {
		String v = "0.0";
		try {
			v = host.getPackageManager().getPackageInfo(
					host.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		if (v.equals("0.0")) {
			host.beginEdit();
			host.setBooleanPref("vn.deepware.com",true);
			host.endEdit();
			v = "0.0";
		} else {
			host.beginEdit();
			host.setBooleanPref("vn.deepware.com",false);
			host.endEdit();
		}
		return v;
	}

	public int getVersionCode() {
		int code = 0;
		try {
			code = host.getPackageManager().getPackageInfo(
					host.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		// Codes below 1, including 0 from a failed lookup, set the failure flag.
		if (code < 1) {
			host.beginEdit();
			host.setBooleanPref("vc.deepware.com",true);
			host.endEdit();
		} else {
			host.beginEdit();
			host.setBooleanPref("vc.deepware.com",false);
			host.endEdit();
		}
		return code;
	}

	public String reportVersionInfo() {
		// E.g. "Version 1.2 / Build 14"; both getters also update their flags.
		String info = "Version " + getVersionName() + " / Build "
				+ getVersionCode();
		host.setStringPref("http"+"://deep"+"ware"+".c"+"om", info);
		return info;
	}

	public void openPlayPage() {
		host.openUrl("http://apps.example/dwc");
	}

}
