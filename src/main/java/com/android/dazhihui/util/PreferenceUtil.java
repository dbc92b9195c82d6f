/*
 * Reads and writes the closed and updated flags of the large, small and news ads in one private
 * preference file. A flag that has never been written reads as false. For the main ad, largeAdFlag
 * picks the large key and false picks the small one. Every setter commits at once, so a change is
 * saved by the time it returns.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A simple utility class with some preference helper methods.
 */
public class PreferenceUtil {

	public static final String PREF_FILE_AD = "pref_file_ad";

	public static final String FLAG_AD_LARGE_UPDATED = "flag_ad_large_updated";

	public static final String FLAG_AD_SMALL_UPDATED = "flag_ad_small_updated";

	public static final String FLAG_AD_NEWS_UPDATED = "flag_ad_news_updated";

	public static final String FLAG_AD_LARGE_CLOSED = "flag_ad_large_closed";

	public static final String FLAG_AD_SMALL_CLOSED = "flag_ad_small_closed";

  public static final String FLAG_AD_NEWS_CLOSED = "flag_ad_news_closed";

	private static int sMode = Context.MODE_PRIVATE;

	/**
	 * Returns true only after the matching closed flag was set to true and not yet cleared by an
	 * update.
	 */
	public static boolean getMainAdClosedState(boolean largeAdFlag, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		String flag = largeAdFlag ? FLAG_AD_LARGE_CLOSED : FLAG_AD_SMALL_CLOSED;
		return preferences.getBoolean(flag, false);
	}

	public static boolean getMainAdUpdatedState(boolean largeAdFlag, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		String flag = largeAdFlag ? FLAG_AD_LARGE_UPDATED : FLAG_AD_SMALL_UPDATED;
		return preferences.getBoolean(flag, false);
	}

	public static boolean getNewsAdClosedState(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		return preferences.getBoolean(FLAG_AD_NEWS_CLOSED, false);
	}

	public static boolean getNewsAdUpdateState(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		return preferences.getBoolean(FLAG_AD_NEWS_UPDATED, false);
	}

	public static void setMainAdClosedState(boolean largeAdFlag, boolean state, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		String flag = largeAdFlag ? FLAG_AD_LARGE_CLOSED : FLAG_AD_SMALL_CLOSED;
		preferences.edit().putBoolean(flag, state).commit();
	}

	/**
	 * Marking an ad as updated also clears its closed flag in the same commit, so the new ad is
	 * shown even if the old one was closed. Passing false leaves the closed flag as it is.
	 */
	public static void setMainAdUpdatedState(boolean largeAdFlag, boolean state, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		SharedPreferences.Editor editor = preferences.edit();
		String flag = largeAdFlag ? FLAG_AD_LARGE_UPDATED : FLAG_AD_SMALL_UPDATED;
		editor.putBoolean(flag, state);
		if (state) {
			flag = largeAdFlag ? FLAG_AD_LARGE_CLOSED : FLAG_AD_SMALL_CLOSED;
			editor.putBoolean(flag, false);
		}
		editor.commit();
	}

	public static void setNewsAdClosedState(boolean state, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		preferences.edit().putBoolean(FLAG_AD_NEWS_CLOSED, state).commit();
	}

	/**
	 * Does the same as setMainAdUpdatedState for the news ad: an update set to true resets the
	 * news closed flag to false.
	 */
	public static void setNewsAdUpdatedState(boolean state, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_AD, sMode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(FLAG_AD_NEWS_UPDATED, state);
		if (state) {
			editor.putBoolean(FLAG_AD_NEWS_CLOSED, false);
		}
		editor.commit();
	}

}
