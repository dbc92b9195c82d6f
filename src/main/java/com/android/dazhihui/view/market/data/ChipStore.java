package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The per-minute up/down strength of an index (record 2965): a u16 count and one signed byte per
 * minute, drawn as red/green bars on the index minute chart.
 */
public class ChipStore {
    private static ChipStore sInstance;
    private int[] values = new int[0];

    public static synchronized ChipStore getInstance() {
        if (sInstance == null) {
            sInstance = new ChipStore();
        }
        return sInstance;
    }

    /** The values of a 2965 record, null when absent. */
    public static int[] parse(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        StructResponse r = new StructResponse(data);
        int[] v = new int[r.readShort()];
        for (int i = 0; i < v.length; i++) {
            v[i] = r.readByte();
        }
        return v;
    }

    public void update(NetResponse resp) {
        int[] v = parse(resp.getData(2965));
        if (v != null) {
            values = v;
        }
    }
}
