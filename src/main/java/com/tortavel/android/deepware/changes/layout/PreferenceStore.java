/*
 * Stores typed settings as encoded strings: in SharedPreferences while an edit is open, and
 * otherwise in a language text file through LanguageFileManager. Keys go through toHex and then
 * XorCodec with the secret, and values go through XorCodec alone. Ints and longs are offset by
 * scrambleKey on write and the offset is removed on read, while a boolean is stored as a random
 * number whose parity carries the value. init must run before any get or put, because it supplies
 * the folder, file, key, secret and SharedPreferences.
 */
package com.tortavel.android.deepware.changes.layout;

import android.content.SharedPreferences;

class PreferenceStore {
	final BaseActivity activity;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private String dirName;
	private String fileName;
	private int scrambleKey;
	private String secret;
	private boolean editing;

	PreferenceStore(BaseActivity activity) {
		this.activity = activity;
		editing = false;
	}

	private String toHex(String s) {
		final byte[] bytes = s.getBytes();

		final StringBuilder ret = new StringBuilder();
		final int max = bytes.length;

		for (int i = 0; i < max; i++) {
			final byte b = bytes[i];
			// high nibble first, then low nibble
			int loc = (b >>> 4) & 0x0F;

			for (int j = 0; j < 2; j++) {
				if (loc >= 0 && loc <= 9) {
					// Values 0 to 9 map to the characters 0 to 9 and values 10 to 15 map to a to
					// f, so byte 0x4A becomes 4a.
					ret.append((char) (loc + 48));
				} else {
					ret.append((char) (loc - 10 + 97));
				}

				loc = b & 0x0F;
			}
		}

		return ret.toString();
	}

	final void beginEdit() {
		editing = true;
	}
	
	void putInt(String key, int value) {
		// Adds scrambleKey, so value 5 with key 100 is stored as 105, and getInt subtracts the key
		// again.
		value = new ValueTracker(value).add(scrambleKey).getCount();
		putString(key, String.valueOf(value));
	}

	void putLong(String key, long value) {
		value = scrambleKey + value;
		putString(key, String.valueOf(value));
	}

	void putString(String key, String value) {
		String xProp = encodeKey(key);
		String xValue = encodeValue(value);

		if(editing) {
			final SharedPreferences.Editor ed = editor;
			ed.putString(xProp, xValue);
			// Each put is committed at once rather than batched until endEdit.
			ed.commit();
		} else {
	 		LanguageFileManager.setValue(BaseActivity.appContext, dirName, fileName, xProp, xValue);
		}
	}

	void putBoolean(String key, boolean value) {
		int rand = (int) (Math.random() * (scrambleKey));
		// rand lies from 0 up to scrambleKey. true stores 2 times rand and false stores that plus
		// 1, so rand 7 gives 14 or 15, and only the parity matters.
		putString(key, String.valueOf(value ? new ValueTracker(rand).multiply(2).getCount() : new ValueTracker(rand).multiply(2).add(1).getCount()));
	}

	final void endEdit() {
		editing = false;
	}

	private String encodeKey(String key) {
		return BaseActivity.codec.encode(toHex(key), secret);
	}

	String getRaw(String key, String initialValue) {
		String value = null;
		
		if(editing) {
			value = prefs.getString(encodeKey(key), null);
		} else {
			value = LanguageFileManager.getValue(BaseActivity.appContext, dirName, fileName, encodeKey(key));
		}

		// A missing entry returns initialValue without decoding.
		return value != null ? decodeValue(value) : initialValue;
	}

	private String encodeValue(String value) {
		return BaseActivity.codec.encode(value, secret);
	}

	private String decodeValue(String value) {
		return BaseActivity.codec.decode(value, secret);
	}
	
	int getInt(String key, int initialValue) {
		int result = initialValue;
		String value = getRaw(key, null);

		if (value != null) {
			try {
				// add(scrambleKey) lowers remaining by the key and undoes putInt, so 105 with key
				// 100 gives 5.
				value = String.valueOf(new ValueTracker(Integer.valueOf(value)).add(scrambleKey).getRemaining());
				result = Integer.valueOf(value);
			} catch (NumberFormatException e) { /* recover by using initialValue */ }
		}

		return result;
	}

	long getLong(String key, long initialValue) {
		long result = initialValue;
		String value = getRaw(key, null);

		if (value != null) {
			try {
				result = Long.valueOf(value) - scrambleKey;
			} catch (NumberFormatException e) { /* recover by using initialValue */ }
		}

		return result;
	}

	boolean getBoolean(String key, boolean initialValue) {
		boolean result = initialValue;
		String value = getRaw(key, null);

		if (value != null) {
			try {
				int intValue = Integer.valueOf(value);
				
				// Even means true, matching putBoolean, and this number is not offset by
				// scrambleKey.
				result = (intValue % 2 == 0);
			} catch (NumberFormatException e) { /* recover by using initialValue */ }
		}

		return result;
	}

	protected void init(String dirName, String fileName, int key, String secret) {
		this.dirName = dirName;
		this.fileName = fileName;
		this.scrambleKey = key;
		this.secret = secret;
		// Mode 0 is private mode, and the SharedPreferences file takes the same name as the text
		// file.
		this.prefs = BaseActivity.appContext.getSharedPreferences(fileName, 0);
		this.editor = prefs.edit();
	}

}
