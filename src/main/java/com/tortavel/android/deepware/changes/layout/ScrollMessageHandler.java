/*
 * Handles scroll messages: code 1 scrolls the HorizontalPager in obj to x = arg1, code 2 scrolls
 * the AutoScrollView in obj to y = arg1, and other codes are ignored.
 */
package com.tortavel.android.deepware.changes.layout;

import android.os.Handler;
import android.os.Message;

class ScrollMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg)
	 {
		switch (msg.what) {
		case 1:
			((HorizontalPager)msg.obj).scrollTo(msg.arg1, 0);
			break;
		case 2:
			((AutoScrollView)msg.obj).scrollTo(0, msg.arg1);
			break;
		default:
			break;
		}
	 }
}
