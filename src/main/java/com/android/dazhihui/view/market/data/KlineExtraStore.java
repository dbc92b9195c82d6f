package com.android.dazhihui.view.market.data;

/**
 * The SUPL series (big-order control per bar) of the K-line bars (record 2928): a u16 count, then per bar its date (i32) and a signed i16 value.
 * Values line up with the bars by position, newest last.
 */
public class KlineExtraStore extends KlineSeriesStore {
    private static KlineExtraStore sInstance;

    private KlineExtraStore() {
        super(2928);
    }

    public static synchronized KlineExtraStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineExtraStore();
        }
        return sInstance;
    }
}
