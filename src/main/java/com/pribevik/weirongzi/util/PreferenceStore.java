/*
 * Process-wide wrapper over one private SharedPreferences file, created on the first getInstance
 * from the application context so no Activity is held. Reads return "" for a missing key, writes
 * commit synchronously, and both lock on the prefs object.
 */
package com.pribevik.weirongzi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private SharedPreferences prefs;

    private static PreferenceStore instance;

    private PreferenceStore(Context context) {

        prefs = context.getSharedPreferences("testhttps", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {

        if (instance == null) {

            synchronized (PreferenceStore.class) {

                instance = new PreferenceStore(context.getApplicationContext());
            }
        }
        return instance;
    }

    public String getString(String key) {

        synchronized (prefs) {
            return prefs.getString(key, "");

        }
    }

    public void putString2(String key, String value) {

        synchronized (prefs) {

            prefs.edit().putString(key, value).commit();

        }
    }
}
