package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-day trend of the stock (record 2985, asked once per day): a byte, a field-flag byte,
 * the u16 position and the u16 count, then per point the time and, as the flag bits 0-3 say,
 * price, average, a third value and volume (i32 each).
 */
public class Level2TradeStore {
    private static Level2TradeStore sInstance;
    private final List<MinuteData> points = new ArrayList<MinuteData>();
    private boolean newData;

    public static synchronized Level2TradeStore getInstance() {
        if (sInstance == null) {
            sInstance = new Level2TradeStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2985);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        r.readByte();
        int flag = r.readByte();
        r.readShort();
        int count = r.readShort();
        for (int i = 0; i < count; i++) {
            MinuteData d = new MinuteData();
            d.time = r.readInt();
            d.price = (flag & 0x01) != 0 ? r.readInt() : 0;
            d.avgPrice = (flag & 0x02) != 0 ? r.readInt() : 0;
            if ((flag & 0x04) != 0) {
                r.readInt();
            }
            d.volume = (flag & 0x08) != 0 ? r.readInt() : 0;
            points.add(d);
        }
        newData = true;
    }

    /** True when trend data arrived since the last reset. */
    public boolean hasNewData() {
        return newData;
    }

    public void reset() {
        points.clear();
        newData = false;
    }
}
