/*
 * Holds the Level-2 ask and bid levels in one shared instance, replaced whole each time a response
 * carries a non-empty 22204 record.
 */
package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;

/**
 * The ten Level-2 bid and ask levels (record 22204, layout as 2204 in Level2BuyStore).
 */
public class Level2Store {
    private static Level2Store sInstance;
    int[][] asks = new int[0][];
    int[][] bids = new int[0][];

    public static synchronized Level2Store getInstance() {
        if (sInstance == null) {
            sInstance = new Level2Store();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(22204);
        // A missing or empty record keeps the previous levels.
        if (data == null || data.length == 0) {
            return;
        }
        // The count is split in half: a count of 20 makes entries 0-9 asks and 10-19 bids.
        int[][][] levels = Level2BuyStore.parse(data);
        asks = levels[0];
        bids = levels[1];
    }
}
