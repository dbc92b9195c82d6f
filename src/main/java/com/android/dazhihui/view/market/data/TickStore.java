package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.StructResponse;

/**
 * The traded volume per minute of the minute chart (record 2923): a u16 count and a 3-byte signed value per minute. The repeating request asks only for the minutes
 * after the position held, so a later record continues the series.
 */
public class TickStore extends MinuteSeriesStore {
    private static TickStore sInstance;

    private TickStore() {
        super(2923);
    }

    public static synchronized TickStore getInstance() {
        if (sInstance == null) {
            sInstance = new TickStore();
        }
        return sInstance;
    }

    @Override
    int readValue(StructResponse r) {
        return r.readSpecialSignInt();
    }
}
