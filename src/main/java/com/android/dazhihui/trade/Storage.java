/*
 * Keeps the trade values in static fields that any screen can read, and mirrors them as JSON
 * strings in the private preferences file trade_storage. Building a Storage reloads every field
 * from that file, so a new instance sees what the last save wrote. Save, reset and construction
 * all finish by calling TradeConfig.publish, which keeps the mobile account in TradeConfig in
 * step. Arrays are stored as JSON arrays and tables as arrays of arrays; a key that is missing or
 * unreadable loads as a fixed default.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

/**
 * The trade store: static values loaded from the app's preferences when a Storage is made and
 * written back by save(n) (n names the value the caller changed; every value is written) and
 * close(). reset() empties the store.
 */
public class Storage {

    /** Dynamic-password (token) rows: { seed, account, counter, customer id, device id }. */
    public static String[][] DONGTAIKOULING;
    /** The verified mobile account: { mobile number, communication password }. */
    public static String[] MOBILE_ACCOUNT = { "", "" };
    public static final int ACCOUNT_ITEM_NUMS = 2;
    /** Saved trade accounts: { account type, account, branch, ... }. */
    public static String[][] TRADE_ACCOUNTS;
    /** The simulated-trade (silver) mobile account: { mobile, password, trader name }. */
    public static String[] MONI_MOBILE_ACCOUNT;
    public static String[][] CUSTOM_MANAGER;
    public static String[] MINE_CODES;
    public static String[] LATE_CODES = new String[0];
    public static String DICT_UP_FLAG = "0";
    public static String[] DICT_NAMES = new String[0];
    public static String[][] DICT_HEADERS = new String[0][];
    public static String[][] DICT_FIELDS = new String[0][];
    /** Idle minutes before the trade login is closed; 0 = never. */
    public static int TRADE_WAIT;
    public static String ENTRUST_NAME = "";
    public static int NeedRefreshTradeAccount;

    private final SharedPreferences prefs;

    public Storage(Context context) {
        // The application context is used, so the preferences handle does not keep the creating
        // screen alive.
        prefs = context.getApplicationContext().getSharedPreferences("trade_storage", Context.MODE_PRIVATE);
        DONGTAIKOULING = table("DONGTAIKOULING", null);
        MOBILE_ACCOUNT = list("MOBILE_ACCOUNT", new String[] { "", "" });
        TRADE_ACCOUNTS = table("TRADE_ACCOUNTS", null);
        MONI_MOBILE_ACCOUNT = list("MONI_MOBILE_ACCOUNT", null);
        CUSTOM_MANAGER = table("CUSTOM_MANAGER", null);
        MINE_CODES = list("MINE_CODES", null);
        LATE_CODES = list("LATE_CODES", new String[0]);
        DICT_UP_FLAG = prefs.getString("DICT_UP_FLAG", "0");
        DICT_NAMES = list("DICT_NAMES", new String[0]);
        DICT_HEADERS = table("DICT_HEADERS", new String[0][]);
        DICT_FIELDS = table("DICT_FIELDS", new String[0][]);
        TRADE_WAIT = prefs.getInt("TRADE_WAIT", 0);
        ENTRUST_NAME = prefs.getString("ENTRUST_NAME", "");
        NeedRefreshTradeAccount = prefs.getInt("NeedRefreshTradeAccount", 0);
        // Runs after every field is loaded, so TradeConfig gets the mobile account just read
        // rather than the previous static value.
        TradeConfig.publish();
    }

    public void save(int item) {
        prefs.edit()
                .putString("DONGTAIKOULING", json(DONGTAIKOULING))
                .putString("MOBILE_ACCOUNT", json(MOBILE_ACCOUNT))
                .putString("TRADE_ACCOUNTS", json(TRADE_ACCOUNTS))
                .putString("MONI_MOBILE_ACCOUNT", json(MONI_MOBILE_ACCOUNT))
                .putString("CUSTOM_MANAGER", json(CUSTOM_MANAGER))
                .putString("MINE_CODES", json(MINE_CODES))
                .putString("LATE_CODES", json(LATE_CODES))
                .putString("DICT_UP_FLAG", DICT_UP_FLAG)
                .putString("DICT_NAMES", json(DICT_NAMES))
                .putString("DICT_HEADERS", json(DICT_HEADERS))
                .putString("DICT_FIELDS", json(DICT_FIELDS))
                .putInt("TRADE_WAIT", TRADE_WAIT)
                .putString("ENTRUST_NAME", ENTRUST_NAME)
                .putInt("NeedRefreshTradeAccount", NeedRefreshTradeAccount)
                .commit();
        TradeConfig.publish();
    }

    public void close() {
        // Same full write as save.
        save(0);
    }

    /** Forgets every stored trade value. */
    public void reset() {
        // Clears the file with a synchronous commit, then restores in-memory values equal to the
        // constructor's fallbacks for absent keys, so a later new Storage reads exactly these
        // values.
        prefs.edit().clear().commit();
        DONGTAIKOULING = null;
        MOBILE_ACCOUNT = new String[] { "", "" };
        TRADE_ACCOUNTS = null;
        MONI_MOBILE_ACCOUNT = null;
        CUSTOM_MANAGER = null;
        MINE_CODES = null;
        LATE_CODES = new String[0];
        DICT_UP_FLAG = "0";
        DICT_NAMES = new String[0];
        DICT_HEADERS = new String[0][];
        DICT_FIELDS = new String[0][];
        TRADE_WAIT = 0;
        ENTRUST_NAME = "";
        NeedRefreshTradeAccount = 0;
        TradeConfig.publish();
    }

    /**
     * Turns a String[] into a flat JSON array and a String[][] into an array of arrays; for
     * example {{"A","1"},null} becomes [["A","1"],null]. A null field yields null, which is later
     * read back as the loader's fallback.
     */
    private static String json(Object value) {
        if (value == null) {
            return null;
        }
        JSONArray out = new JSONArray();
        for (Object item : (Object[]) value) {
            out.put(item instanceof Object[] ? new JSONArray(java.util.Arrays.asList((Object[]) item)) : item);
        }
        return out.toString();
    }

    private String[] list(String key, String[] fallback) {
        try {
            // A missing key reaches JSONArray as null and parsing fails, so a missing entry and a
            // corrupt one both end in the catch and return fallback.
            JSONArray in = new JSONArray(prefs.getString(key, null));
            String[] out = new String[in.length()];
            for (int i = 0; i < out.length; i++) {
                // A stored JSON null stays Java null instead of becoming text.
                out[i] = in.isNull(i) ? null : in.getString(i);
            }
            return out;
        } catch (Exception e) {
            return fallback;
        }
    }

    private String[][] table(String key, String[][] fallback) {
        try {
            JSONArray in = new JSONArray(prefs.getString(key, null));
            String[][] out = new String[in.length()][];
            for (int i = 0; i < out.length; i++) {
                // An element that is not an array, such as a saved null row, leaves out[i] null,
                // so null rows survive a save and reload.
                JSONArray row = in.optJSONArray(i);
                if (row != null) {
                    out[i] = new String[row.length()];
                    for (int j = 0; j < out[i].length; j++) {
                        out[i][j] = row.isNull(j) ? null : row.getString(j);
                    }
                }
            }
            return out;
        } catch (Exception e) {
            return fallback;
        }
    }
}
