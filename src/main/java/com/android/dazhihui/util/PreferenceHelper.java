/*
 * Process-wide singleton over the "dzh_preference" file; getString falls back to "", the other
 * getters to the caller's default, and every put uses commit, writing synchronously before
 * returning.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置的 SharedPreferences（文件 "dzh_preference"）。
 */
public class PreferenceHelper {
	private static PreferenceHelper sInstance;
	private final SharedPreferences mPrefs;

	private PreferenceHelper(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences("dzh_preference", Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance(Context context) {
		if (sInstance == null) {
			// Only the first caller's context matters; its application context is taken, so no
			// activity is retained.
			sInstance = new PreferenceHelper(context);
		}
		return sInstance;
	}

	/** 没有保存过时为 ""。 */
	public String getString(String key) {
		return mPrefs.getString(key, "");
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}
}
