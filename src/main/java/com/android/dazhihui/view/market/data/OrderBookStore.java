package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The bid and ask volume per minute of the minute chart (record 2924): a u16 count and per minute
 * the bid volume and the ask volume (i32 each). Later records continue the series.
 */
public class OrderBookStore {
    private static OrderBookStore sInstance;
    private int[][] values = new int[0][];

    public static synchronized OrderBookStore getInstance() {
        if (sInstance == null) {
            sInstance = new OrderBookStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2924);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        int[][] v = new int[values.length + count][];
        System.arraycopy(values, 0, v, 0, values.length);
        for (int i = 0; i < count; i++) {
            v[values.length + i] = new int[]{r.readInt(), r.readInt()};
        }
        values = v;
    }

    public void reset() {
        values = new int[0][];
    }
}
