package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The quote snapshot of record 2940: a flag byte, last, open, high, low, volume, amount, outer
 * volume, inner volume and one more i32; three more i32 when the flag is 1; a u16 volume ratio
 * (x100); a u16 count and that many (price, volume) levels (for futures: bid, ask).
 */
public class PriceStore {
    private static PriceStore sInstance;

    int last;
    int open;
    int high;
    int low;
    int volume;
    int amount;
    int outerVolume;
    int innerVolume;
    int volumeRatio;
    private final List<PriceLevel> levels = new ArrayList<PriceLevel>();

    public static synchronized PriceStore getInstance() {
        if (sInstance == null) {
            sInstance = new PriceStore();
        }
        return sInstance;
    }

    /** True when the response carried a snapshot. */
    public boolean update(NetResponse resp) {
        byte[] data = resp.getData(2940);
        if (data == null || data.length == 0) {
            return false;
        }
        StructResponse r = new StructResponse(data);
        int flag = r.readByte();
        last = r.readInt();
        open = r.readInt();
        high = r.readInt();
        low = r.readInt();
        volume = r.readInt();
        amount = r.readInt();
        outerVolume = r.readInt();
        innerVolume = r.readInt();
        r.readInt();
        if (flag == 1) {
            r.readInt();
            r.readInt();
            r.readInt();
        }
        volumeRatio = r.readShort();
        int count = r.readShort();
        levels.clear();
        for (int i = 0; i < count; i++) {
            PriceLevel level = new PriceLevel();
            level.price = r.readInt();
            level.volume = r.readInt();
            levels.add(level);
        }
        return true;
    }

    public void reset() {
        last = open = high = low = volume = amount = outerVolume = innerVolume = volumeRatio = 0;
        levels.clear();
    }

    public float getLastPrice() {
        return StockInfoStore.getInstance().toPrice(last);
    }

    public int getOpen() {
        return open;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public int getVolume() {
        return volume;
    }

    public int getAmount() {
        return amount;
    }

    public List<PriceLevel> getLevels() {
        return levels;
    }

    /** One level: price (wire scale) and volume. */
    public static class PriceLevel {
        public int price;
        public int volume;
    }
}
