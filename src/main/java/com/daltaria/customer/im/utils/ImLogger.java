package com.daltaria.customer.im.utils;

import android.util.Log;

/**
 * IM 模块日志，统一标签 "IM"
 */
public class ImLogger {

	private static final String TAG = "IM";

	/**
	 * Log.d needs a non-null message, so null is logged as the text "null".
	 */
	public static void log(String msg) {
		Log.d(TAG, msg == null ? "null" : msg);
	}
}
