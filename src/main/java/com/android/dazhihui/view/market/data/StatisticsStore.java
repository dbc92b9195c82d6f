package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The rise/fall statistics of an index (record 2206): the counts of rising, flat and falling
 * stocks (u16 each), then three i32 totals.
 */
public class StatisticsStore {
    private static StatisticsStore sInstance;
    int rising;
    int flat;
    int falling;

    public static synchronized StatisticsStore getInstance() {
        if (sInstance == null) {
            sInstance = new StatisticsStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2206);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        rising = r.readShort();
        flat = r.readShort();
        falling = r.readShort();
    }

    public void reset() {
        rising = flat = falling = 0;
    }
}
