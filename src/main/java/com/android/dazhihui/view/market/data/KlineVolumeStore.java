package com.android.dazhihui.view.market.data;

/**
 * The DDX series (big-order net buying per bar) of the K-line bars (record 2918): a u16 count, then per bar its date (i32) and a signed i16 value.
 * Values line up with the bars by position, newest last.
 */
public class KlineVolumeStore extends KlineSeriesStore {
    private static KlineVolumeStore sInstance;

    private KlineVolumeStore() {
        super(2918);
    }

    public static synchronized KlineVolumeStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineVolumeStore();
        }
        return sInstance;
    }
}
