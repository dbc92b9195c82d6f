/*
 * Keeps one boolean flag per key in the private "shown_flags" preferences file; a key that was
 * never marked reads as false.
 */
package com.pribevik.supportlib.prefs.store;

import android.content.Context;

/**
 * 记录一次性提示（操作引导等）是否已经显示过。
 */
public class PreferenceStore {
	private static final String PREFS = "shown_flags";

	public static boolean isShown(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void markShown(Context context, String key) {
		// commit() writes to disk before returning, so a following isShown sees true.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
	}
}
