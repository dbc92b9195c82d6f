/*
 * Singleton over the "dzh_shared" file holding strings, ints and lists stored as Gson JSON;
 * saveArrayList writes the JSON that getList parses back. Every write uses commit, so it completes
 * before returning.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 SharedPreferences（文件 "dzh_shared"）：字符串、整数，以及以 JSON 保存的功能项列表。
 */
public class SharedPreferencesUtil {
	private static SharedPreferencesUtil sInstance;
	private final SharedPreferences mPrefs;

	private SharedPreferencesUtil(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences("dzh_shared", Context.MODE_PRIVATE);
	}

	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SharedPreferencesUtil(context);
		}
		return sInstance;
	}

	public void saveString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	/** 没有保存过时为 null。 */
	public String getString(String key) {
		// Returns null rather than "" when the key is absent, unlike PreferenceHelper.getString.
		return mPrefs.getString(key, null);
	}

	public void saveInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public <T> void saveArrayList(String key, List<T> list) {
		mPrefs.edit().putString(key, new Gson().toJson(list)).commit();
	}

	/** 保存的功能项列表；没有或读不出时为空列表。 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getList(String key, Class<T> clazz) {
		String json = mPrefs.getString(key, null);
		if (json != null) {
			try {
				// The target type is taken from ItemListTypeToken; any exception while parsing is
				// caught and falls through to a new empty list, as do a missing key and a null
				// result.
				List<T> list = (List<T>) new Gson().fromJson(json, new ItemListTypeToken(this).getType());
				if (list != null) {
					return list;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<T>();
	}
}
