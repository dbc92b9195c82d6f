package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * A series of the K-line bars in one record (KlineVolumeStore 2918, KlineMaStore 2919, KlineExtraStore 2928): a u16 count,
 * then per bar its date (i32) and a signed i16 value. Values line up with the bars by position, newest last.
 */
abstract class KlineSeriesStore {
    private final int record;
    int[] dates = new int[0];
    int[] values = new int[0];

    KlineSeriesStore(int record) {
        this.record = record;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(record);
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
