package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The SUPL series (big-order control per bar) of the K-line bars (record 2928): a u16 count, then per bar its date (i32) and a signed i16 value.
 * Values line up with the bars by position, newest last.
 */
public class KlineExtraStore {
    private static KlineExtraStore sInstance;
    int[] dates = new int[0];
    int[] values = new int[0];

    public static synchronized KlineExtraStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineExtraStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2928);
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
