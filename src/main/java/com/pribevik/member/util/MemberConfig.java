package com.pribevik.member.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.dazhihui.DzhApplication;

/**
 * Member settings: the member level of the logged-in client ("20" silver to "50" top level, set
 * when the member data loads) and flags kept in preferences, such as "memberUpNotice" ("1" while
 * the level-up notice is still to be shown).
 */
public class MemberConfig {
    public static String memberLevel;

    private static SharedPreferences prefs() {
        return DzhApplication.getAppContext().getSharedPreferences("member_config", Context.MODE_PRIVATE);
    }

    /** "" when not set. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
