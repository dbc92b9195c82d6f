/*
 * Keeps a four-slot ring of recently seen codes and saves it in the "guess_like" SharedPreferences
 * file so it survives restarts. get() lazily builds one shared instance. The constructor either
 * restores the stored index and slots or, on first run, seeds four codes through addRecord.
 * addRecord folds related codes into one group code, ignores codes already held, advances the ring
 * and saves only the index and the slot it changed. getLike4 hands back the live array.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.dazhihui.DzhApplication;

public class GuessLikeManager {
    /**
     * Ring storage for the four kept codes; each slot is saved under its own preference key.
     */
    int[] mCode;
    /**
     * Slot written most recently; -1 means nothing has been stored yet.
     */
    int mIndex;

    private static GuessLikeManager _instance;

    /**
     * The constructor is also public, so callers using new get separate arrays backed by the same
     * preferences.
     */
    public static synchronized GuessLikeManager get() {
        if (null == _instance) {
            _instance = new GuessLikeManager();
        }
        return _instance;
    }

    private int normalizeCode(int nCode) {
        // Maps each range to its first value so related codes share one slot, e.g. 113 becomes 111
        // and 127 becomes 121; 102 is not matched and stays 102.
        if ((nCode >= 111 && nCode <= 115))
            nCode = 111;
        else if ((nCode >= 121 && nCode <= 124) || nCode == 127 || nCode == 128)
            nCode = 121;
        else if (nCode >= 131 && nCode <= 135)
            nCode = 131;
        else if (nCode == 101 || nCode == 103 || nCode == 104)
            nCode = 101;
        return nCode;
    }

    public GuessLikeManager() {
        mCode = new int[4];
        SharedPreferences sp = DzhApplication.getAppInstance().getSharedPreferences("guess_like", Context.MODE_PRIVATE);
        mIndex = sp.getInt("like_index", -1);
        if (mIndex != -1) {
            mCode[0] = sp.getInt("like_first", -1);
            mCode[1] = sp.getInt("like_second", -1);
            mCode[2] = sp.getInt("like_third", -1);
            mCode[3] = sp.getInt("like_forth", -1);
        } else {
            // Seeds a fresh ring starting from index -1: 4 goes to slot 0, 205 to slot 1, 127
            // (stored as 121) to slot 2 and 2 to slot 3, leaving mIndex at 3.
            addRecord(4);
            addRecord(205);
            addRecord(127);
            addRecord(2);
        }
    }

    public void addRecord(int code) {
        code = normalizeCode(code);
        if (code == mCode[0] || code == mCode[1] || code == mCode[2] || code == mCode[3])
            return;
        // Wraps around and overwrites the oldest entry, e.g. index 3 moves to 0.
        mIndex = (mIndex + 1) % 4;
        mCode[mIndex] = code;
        SharedPreferences sp = DzhApplication.getAppInstance().getSharedPreferences("guess_like", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("like_index", mIndex);
        // getCodeKey reads the already advanced mIndex, so this must run after the slot is
        // updated.
        edit.putInt(getCodeKey(), mCode[mIndex]);
        edit.commit();
    }

    private String getCodeKey() {
        return 0 == mIndex ? "like_first" : 1 == mIndex ? "like_second" : 2 == mIndex ? "like_third" : "like_forth";
    }

    public int[] getLike4() {
        // Returns the internal array itself, so later addRecord calls show through. Slot order is
        // not recency order; the newest entry is at mIndex.
        return mCode;
    }
}
