/*
 * Reversible text scrambling. encode XORs each byte with the cycled secret and with the byte
 * count, then Base64-encodes without line breaks, and decode undoes the Base64 and applies the
 * same XOR.
 */
package com.tortavel.android.deepware.changes.layout;

import android.util.Base64;

class XorCodec {
	final BaseActivity activity;
	
	XorCodec(BaseActivity activity) {
		this.activity = activity;
	}
	
	String encode(String stringToEncode, String secretKey) {
		return Base64.encodeToString(xorBytes(stringToEncode.getBytes(), secretKey.getBytes()), Base64.NO_WRAP);
	}
	
	private byte[] xorBytes(byte[] toEncode, byte[] secretKey) {
		for (int i = 0; i < toEncode.length; i++) {
			// The length is the same on both sides, so applying this twice restores the bytes, and
			// the array is changed in place.
			toEncode[i] = (byte) (toEncode[i] ^ secretKey[i % secretKey.length] ^ toEncode.length);
		}

		return toEncode;
	}

	final String decode(String stringToDecode, String secretKey) {
		return new String(xorBytes(Base64.decode(stringToDecode, Base64.NO_WRAP), secretKey.getBytes()));
	}
}
