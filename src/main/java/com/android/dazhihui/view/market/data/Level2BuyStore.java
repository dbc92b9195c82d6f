package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * The bid and ask levels beside the chart, from record 2204 (five levels) or its Level-2 form
 * 22204 (ten levels): the i32 previous close, a u16 count and that many (price, volume) i32
 * pairs, the first half asks and the second half bids, each best first.
 * Futures have a single level each, set through updateLevels.
 */
public class Level2BuyStore {
    private static Level2BuyStore sInstance;
    /** Asks, best first: [i][0] price, [i][1] volume. */
    private int[][] asks = new int[0][];
    /** Bids, best first. */
    private int[][] bids = new int[0][];

    public static synchronized Level2BuyStore getInstance() {
        if (sInstance == null) {
            sInstance = new Level2BuyStore();
        }
        return sInstance;
    }

    /** Levels in the record's layout; the asks come first. */
    static int[][][] parse(byte[] data) {
        StructResponse r = new StructResponse(data);
        r.readInt();
        int count = r.readShort();
        int half = count / 2;
        int[][] askList = new int[half][2];
        int[][] bidList = new int[count - half][2];
        for (int i = 0; i < count; i++) {
            int price = r.readInt();
            int volume = r.readInt();
            if (i < half) {
                askList[i] = new int[]{price, volume};
            } else {
                bidList[i - half] = new int[]{price, volume};
            }
        }
        return new int[][][]{askList, bidList};
    }

    public void update(NetResponse resp, int recordId) {
        byte[] data = resp.getData(recordId);
        if (data == null || data.length == 0) {
            return;
        }
        int[][][] levels = parse(data);
        asks = levels[0];
        bids = levels[1];
    }

    /** One bid and one ask (futures). */
    public void updateLevels(int bidPrice, int bidVolume, int askPrice, int askVolume) {
        bids = new int[][]{{bidPrice, bidVolume}};
        asks = new int[][]{{askPrice, askVolume}};
    }

    public void clear() {
        asks = new int[0][];
        bids = new int[0][];
    }

    public int[][] getAsks() {
        return asks;
    }

    public int[][] getBids() {
        return bids;
    }
}
