package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The fund flow of the stock (record 2930): fourteen values, all i32 except the fifth, a signed
 * i16 (a ratio with three decimals).
 */
public class CapitalFlowStore {
    private static CapitalFlowStore sInstance;
    private int[] values = new int[14];

    public static synchronized CapitalFlowStore getInstance() {
        if (sInstance == null) {
            sInstance = new CapitalFlowStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2930);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int[] v = new int[14];
        for (int i = 0; i < v.length; i++) {
            v[i] = i == 4 ? r.readShortWithSign() : r.readInt();
        }
        values = v;
    }
}
