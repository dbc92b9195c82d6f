package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The DDZ series of the K-line bars (record 2920): a u16 count, then per bar its date (i32), a
 * 3-byte signed value and a byte (the bar's colour flag). Values line up with the bars by
 * position, newest last.
 */
public class KlineBollStore {
    private static KlineBollStore sInstance;
    int[] dates = new int[0];
    int[] values = new int[0];
    int[] flags = new int[0];

    public static synchronized KlineBollStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineBollStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2920);
        if (data == null) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        dates = new int[count];
        values = new int[count];
        flags = new int[count];
        for (int i = 0; i < count; i++) {
            dates[i] = r.readInt();
            values[i] = r.readSpecialSignInt();
            flags[i] = r.readByte();
        }
    }

    public void reset() {
        dates = new int[0];
        values = new int[0];
        flags = new int[0];
    }
}
