package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.StructResponse;

/**
 * The big-order ratio (DDE) per minute of the minute chart (record 2922): a u16 count and a signed i16 per minute. The repeating request asks only for the minutes
 * after the position held, so a later record continues the series.
 */
public class OrderStore extends MinuteSeriesStore {
    private static OrderStore sInstance;

    private OrderStore() {
        super(2922);
    }

    public static synchronized OrderStore getInstance() {
        if (sInstance == null) {
            sInstance = new OrderStore();
        }
        return sInstance;
    }

    @Override
    int readValue(StructResponse r) {
        return r.readShortWithSign();
    }
}
