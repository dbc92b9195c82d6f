package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The information-time mark of the minute chart (record 2957, one i32). The repeating minute
 * request sends it back as its offset, so only newer marks come again.
 */
public class DealListStore {
    private static DealListStore sInstance;
    public int requestOffset;

    public static synchronized DealListStore getInstance() {
        if (sInstance == null) {
            sInstance = new DealListStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2957);
        if (data != null && data.length >= 4) {
            requestOffset = new StructResponse(data).readInt();
        }
    }
}
