package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * A per-minute series of the minute chart in one record (OrderStore 2922, TickStore 2923): a u16 count and one value
 * per minute (readValue). The repeating request asks only for the minutes after the position held, so a later
 * record continues the series.
 */
abstract class MinuteSeriesStore {
    private final int record;
    private int[] values = new int[0];

    MinuteSeriesStore(int record) {
        this.record = record;
    }

    /** One minute's value. */
    abstract int readValue(StructResponse r);

    public void update(NetResponse resp) {
        byte[] data = resp.getData(record);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        int[] v = new int[values.length + count];
        System.arraycopy(values, 0, v, 0, values.length);
        for (int i = 0; i < count; i++) {
            v[values.length + i] = readValue(r);
        }
        values = v;
    }

    public void reset() {
        values = new int[0];
    }
}
