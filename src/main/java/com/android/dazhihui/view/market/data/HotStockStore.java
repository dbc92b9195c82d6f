package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The attention ranking of the stock (record 2960): decimals (u8), the 0-based rank (u16), a u16
 * count and per point time, attention and price (i32 each). The page asks for one point.
 */
public class HotStockStore {
    private static HotStockStore sInstance;
    private int rank;
    private int attention;

    public static synchronized HotStockStore getInstance() {
        if (sInstance == null) {
            sInstance = new HotStockStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2960);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        r.readByte();
        rank = r.readShort() + 1;
        int count = r.readShort();
        for (int i = 0; i < count; i++) {
            r.readInt();
            attention = r.readInt();
            r.readInt();
        }
    }

    public void reset() {
        rank = 0;
        attention = 0;
    }
}
