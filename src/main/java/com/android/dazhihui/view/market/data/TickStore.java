package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The traded volume per minute of the minute chart (record 2923): a u16 count and a 3-byte signed value per minute. The repeating request asks only for the minutes
 * after the position held, so a later record continues the series.
 */
public class TickStore {
    private static TickStore sInstance;
    private int[] values = new int[0];

    public static synchronized TickStore getInstance() {
        if (sInstance == null) {
            sInstance = new TickStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2923);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        int[] v = new int[values.length + count];
        System.arraycopy(values, 0, v, 0, values.length);
        for (int i = 0; i < count; i++) {
            v[values.length + i] = r.readSpecialSignInt();
        }
        values = v;
    }

    public void reset() {
        values = new int[0];
    }
}
