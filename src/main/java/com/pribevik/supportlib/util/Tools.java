/*
 * Three independent static helpers: a foreground check over running processes, a query-string
 * parser and a check on the characters a string contains.
 */
package com.pribevik.supportlib.util;

import android.app.ActivityManager;
import android.content.Context;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class Tools {

	/** 本应用进程是否在前台。 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// Matching on the package name counts only the process whose name equals it; a process
			// named with a ":suffix" is not matched.
			if (info.processName.equals(context.getPackageName())) {
				// The first match decides. Any importance other than IMPORTANCE_FOREGROUND, such
				// as visible, gives false.
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** 取出 url 中 "?" 之后的 key=value 参数（值按 UTF-8 解码），无参数时为空表。 */
	public static HashMap<String, String> parseUrlParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null url is treated like a url without '?'.
		int start = url == null ? -1 : url.indexOf('?');
		if (start < 0) {
			return params;
		}
		// Everything after the first '?' is split on '&'. For example, "p?x=1&y=a%20b&z&=v" yields
		// {x=1, y=a b}.
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// Pairs with no '=' ("z") or an empty key ("=v") are skipped.
			if (eq <= 0) {
				continue;
			}
			String value = pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
				// 解码失败时保留原值
			}
			// Keys are not decoded. A repeated key keeps its last value.
			params.put(pair.substring(0, eq), value);
		}
		return params;
	}

	/** 非空且只含汉字、英文字母与数字。 */
	public static boolean isChineseLetterOrDigit(String text) {
		// The whole string must match; an empty string fails because of the '+'.
		return text != null && text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+");
	}
}
