/*
 * Holds the token map from the last login in a static field shared by all callers. setTokenInfo
 * replaces the map by reference. getString and reload read it and treat null as not logged in.
 */
package com.pribevik.supportlib.cache;

import android.content.Context;

import com.android.dazhihui.yyznetapi.INetworkCallback;

import java.util.HashMap;

/**
 * 登录后下发的用户令牌信息（token、client_id、busin_account、cur_time 等），在内存中保存到下次登录。
 */
public class UserInfoCache {
	private static HashMap<String, String> userInfo;
	private static UserInfoCache instance;

	public static synchronized UserInfoCache getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoCache();
		}
		return instance;
	}

	/** 登录成功时存入令牌信息。 */
	public static synchronized void setTokenInfo(HashMap<String, String> info) {
		userInfo = info;
	}

	/** 尚未登录时为 null。 */
	public static synchronized HashMap<String, String> getUserInfo() {
		return userInfo;
	}

	/** 缺少该项或未登录时为 ""。 */
	public String getString(String key) {
		HashMap<String, String> info = getUserInfo();
		String value = info == null ? null : info.get(key);
		// A missing key and a null map both give "", so callers cannot tell the two apart.
		return value == null ? "" : value;
	}

	/** 重新取缓存：有令牌信息时回调 (0, 信息)，否则回调 (1, null)。 */
	public static void reload(Context context, INetworkCallback callback) {
		HashMap<String, String> info = getUserInfo();
		// The callback runs synchronously on the caller's thread with code 0 and the map, or code
		// 1 and null.
		callback.onResult(info != null ? 0 : 1, info);
	}
}
