package com.android.dazhihui.view.market.data;

/**
 * The DDY series (order-count difference per bar) of the K-line bars (record 2919): a u16 count, then per bar its date (i32) and a signed i16 value.
 * Values line up with the bars by position, newest last.
 */
public class KlineMaStore extends KlineSeriesStore {
    private static KlineMaStore sInstance;

    private KlineMaStore() {
        super(2919);
    }

    public static synchronized KlineMaStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineMaStore();
        }
        return sInstance;
    }
}
