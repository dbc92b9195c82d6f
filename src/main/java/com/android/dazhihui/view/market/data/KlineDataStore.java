package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The ex-rights table of the stock (record 2958): a u16 count, then per entry the date and two
 * signed i32 factors, as the K-line screens read it.
 */
public class KlineDataStore {
    private static KlineDataStore sInstance;
    int[] dates = new int[0];
    int[] factorsX = new int[0];
    int[] factorsG = new int[0];

    public static synchronized KlineDataStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineDataStore();
        }
        return sInstance;
    }

    /** True when the response carried the table. */
    public boolean update(NetResponse resp) {
        byte[] data = resp.getData(2958);
        if (data == null) {
            return false;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        dates = new int[count];
        factorsX = new int[count];
        factorsG = new int[count];
        for (int i = 0; i < count; i++) {
            dates[i] = r.readInt();
            factorsX[i] = r.readIntWithSign();
            factorsG[i] = r.readIntWithSign();
        }
        return true;
    }
}
