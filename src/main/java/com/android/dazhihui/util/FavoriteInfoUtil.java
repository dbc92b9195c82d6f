/*
 * Stores favorites in a private SharedPreferences file as one string entry per id, whose value is
 * a map serialized by Functions.hashMap2String and read back with Functions.string2HashMap. A
 * single shared instance is built from the application context, so it does not hold on to the
 * caller's Activity.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class FavoriteInfoUtil {
    private static final String FAVORITE_PREFERENCES = "favoriteinfo";
    private SharedPreferences mSharedPrefs = null;
    private static FavoriteInfoUtil sInstance = null;
    public static final String FAVORITE_ID = "";
    public static final String FAVORITE_CONTENT = "content";//收藏内容
    public static final String FAVORITE_SOURCE = "source";
    public static final String FAVORITE_TIME = "time";//收藏时间
    public static final String FAVORITE_TITLE = "title";//消息标题



    public static FavoriteInfoUtil getInstance(Context ctx) {

        if (sInstance == null) {
            synchronized (FavoriteInfoUtil.class){
                sInstance = new FavoriteInfoUtil(ctx.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * 需要监听收藏
     */
    public volatile boolean mbFavoriteChanged = false;

    private FavoriteInfoUtil(Context ctx) {
        mSharedPrefs = ctx.getSharedPreferences(FAVORITE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定键的哈希表
     */
    public HashMap<String, String> getHashMapByKey(String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mSharedPrefs != null) {
            // A missing id reads as "{}", which is handed to string2HashMap like any stored value.
            String key = mSharedPrefs.getString(id, "{}");
            map = Functions.string2HashMap(key);
        }
        return map;
    }

    /**
     * 根据键移除收藏
     */
    public void removeFavoriteInfoByKey(String id) {
        if (mSharedPrefs != null) {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            mSharedPrefs.edit().remove(id).apply();
        }
    }

    /**
     * 通过关键字id和哈希表存入收藏的信息
     */
    public void saveHashMap(String key, HashMap<String, String> map) {
        if (mSharedPrefs != null) {
            mSharedPrefs.edit().putString(key, Functions.hashMap2String(map)).apply();
        }
    }


    public boolean checkIsFavorite(String id) {

        return mSharedPrefs.contains(id);
    }


    public HashMap<String, String> getAllFavorteInfo() {

        // The cast is unchecked, and the values are the serialized strings written by saveHashMap,
        // not decoded maps, keyed by id.
        return (HashMap<String, String>) mSharedPrefs.getAll();

    }

}
