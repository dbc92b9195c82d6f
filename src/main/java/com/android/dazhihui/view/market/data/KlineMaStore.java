package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The DDY series (order-count difference per bar) of the K-line bars (record 2919): a u16 count, then per bar its date (i32) and a signed i16 value.
 * Values line up with the bars by position, newest last.
 */
public class KlineMaStore {
    private static KlineMaStore sInstance;
    int[] dates = new int[0];
    int[] values = new int[0];

    public static synchronized KlineMaStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineMaStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2919);
        if (data == null) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        dates = new int[count];
        values = new int[count];
        for (int i = 0; i < count; i++) {
            dates[i] = r.readInt();
            values[i] = r.readShortWithSign();
        }
    }

    public void reset() {
        dates = new int[0];
        values = new int[0];
    }
}
