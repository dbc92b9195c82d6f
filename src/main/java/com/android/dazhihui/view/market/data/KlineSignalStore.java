package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The buy/sell point signals of the K-line bars (record 2933): a u16 count, then per bar a flag
 * byte (bit 0 sell state, bit 1 short-term up, bit 2 point), four i32 prices and a signed i16
 * energy level.
 */
public class KlineSignalStore {
    private static KlineSignalStore sInstance;
    int[] flags = new int[0];
    int[][] prices = new int[0][];
    int[] levels = new int[0];

    public static synchronized KlineSignalStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineSignalStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2933);
        if (data == null) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int count = r.readShort();
        flags = new int[count];
        prices = new int[count][4];
        levels = new int[count];
        for (int i = 0; i < count; i++) {
            flags[i] = r.readByte();
            for (int j = 0; j < 4; j++) {
                prices[i][j] = r.readInt();
            }
            levels[i] = r.readShortWithSign();
        }
    }

    public void reset() {
        flags = new int[0];
        prices = new int[0][];
        levels = new int[0];
    }
}
