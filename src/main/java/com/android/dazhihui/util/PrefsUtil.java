/*
 * Static access to the "dzh_prefs" file; putValue may target another file by name, while
 * getPreferences opens only the default one.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息中心等使用的 SharedPreferences（默认文件 "dzh_prefs"）。
 */
public class PrefsUtil {
	private static final String DEFAULT_NAME = "dzh_prefs";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
	}

	/** 写入 key/value；fileName 为 null 时写默认文件。 */
	public static void putValue(Context context, String key, String value, String fileName) {
		// commit writes synchronously, so the value is stored when this returns.
		context.getSharedPreferences(fileName == null ? DEFAULT_NAME : fileName, Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}
}
