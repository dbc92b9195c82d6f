/*
 * Keeps favourites in the "favorites" SharedPreferences file as one JSON object string per key,
 * behind a single shared instance. Saving or removing sets dirty; this class never clears it.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 资讯收藏：以网址或编号为键保存一组字段（标题、正文等），存在本机设置中。
 * dirty 在增删后置为 true，收藏列表据此刷新。
 */
public class FavoriteStore {
	private static FavoriteStore sInstance;
	private final SharedPreferences mPrefs;
	public boolean dirty;

	private FavoriteStore(Context context) {
		// The application context is used so the long-lived singleton does not hold an Activity.
		mPrefs = context.getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
	}

	public static synchronized FavoriteStore getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FavoriteStore(context);
		}
		return sInstance;
	}

	public boolean isFavorite(String key) {
		return key != null && mPrefs.contains(key);
	}

	public void saveFavorite(String key, Map<String, String> data) {
		// commit writes to storage synchronously before dirty is set.
		mPrefs.edit().putString(key, new JSONObject(data).toString()).commit();
		dirty = true;
	}

	public void removeFavorite(String key) {
		mPrefs.edit().remove(key).commit();
		dirty = true;
	}

	/** 收藏时保存的字段；没有收藏时为 null。 */
	public HashMap<String, String> getFavoriteData(String key) {
		// A null key and a key that was never saved both give null.
		String json = key == null ? null : mPrefs.getString(key, null);
		if (json == null) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				map.put(k, obj.optString(k));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
