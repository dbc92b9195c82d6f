package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The Level-2 deal history of the stock (record 22917), newest first.
 *
 * Deal records (2941, 22941, 22917) share one layout: a flag byte, the i32 server position of the
 * first deal, a u16 count, then per deal time (hhmmss), price and volume (i32 each; the sign bit
 * of the price is set for a deal at the bid, i.e. a sell), plus one i32 when the flag is 1. Deals
 * come oldest first.
 */
public class DealHistoryStore {
    private static DealHistoryStore sInstance;
    private final List<DealRecord> records = new ArrayList<DealRecord>();

    public static synchronized DealHistoryStore getInstance() {
        if (sInstance == null) {
            sInstance = new DealHistoryStore();
        }
        return sInstance;
    }

    /** The deals of a deal record, newest first; null when there is none. */
    public static List<DealRecord> parse(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        StructResponse r = new StructResponse(data);
        int flag = r.readByte();
        int position = r.readInt();
        int count = r.readShort();
        List<DealRecord> list = new ArrayList<DealRecord>(count);
        for (int i = 0; i < count; i++) {
            DealRecord d = new DealRecord();
            d.position = position + i;
            d.time = r.readInt();
            int price = r.readInt();
            d.isSell = price >> 31 != 0;
            d.price = price & Integer.MAX_VALUE;
            d.volume = r.readInt();
            if (flag == 1) {
                r.readInt();
            }
            list.add(0, d);
        }
        return list;
    }

    /** Newer deals replace the list held. */
    public void update(NetResponse resp) {
        List<DealRecord> list = parse(resp.getData(22917));
        if (list != null) {
            records.clear();
            records.addAll(list);
        }
    }

    public void reset() {
        records.clear();
    }

    public List<DealRecord> getRecords() {
        return records;
    }

    /** One deal: server position, time (hhmmss), price (wire scale), volume, sell flag. */
    public static class DealRecord {
        public int position;
        public int time;
        public int price;
        public int volume;
        public boolean isSell;
    }
}
