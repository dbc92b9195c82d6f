/*
 * Keeps the order book from record 22204 in one shared instance, with its ask and bid volume sums
 * computed once per update. Readers get the raw levels from getAsks and getBids and the totals as
 * strings from Functions.formatNumString.
 */
package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.Functions;

/**
 * The thousand-level order book (record 22204 asked with an offset and a count; layout as 2204 in
 * Level2BuyStore) and its bid and ask volume totals.
 */
public class LevelTotalsStore {
    private static LevelTotalsStore sInstance;
    private int[][] asks = new int[0][];
    private int[][] bids = new int[0][];
    /**
     * Longs, so summing many int volumes cannot overflow.
     */
    private long totalBuy;
    private long totalSell;

    public static synchronized LevelTotalsStore getInstance() {
        if (sInstance == null) {
            sInstance = new LevelTotalsStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(22204);
        // A missing or empty record leaves the levels and both totals as they were.
        if (data == null || data.length == 0) {
            return;
        }
        int[][][] levels = Level2BuyStore.parse(data);
        asks = levels[0];
        bids = levels[1];
        // Zeroed before summing so only the latest book counts: ask volumes 300 and 200 give
        // totalSell 500.
        totalSell = 0;
        for (int[] l : asks) {
            totalSell += l[1];
        }
        totalBuy = 0;
        for (int[] l : bids) {
            totalBuy += l[1];
        }
    }

    public String getTotalBuy() {
        return Functions.formatNumString(totalBuy);
    }

    public String getTotalSell() {
        return Functions.formatNumString(totalSell);
    }

    public int[][] getAsks() {
        return asks;
    }

    public int[][] getBids() {
        return bids;
    }
}
