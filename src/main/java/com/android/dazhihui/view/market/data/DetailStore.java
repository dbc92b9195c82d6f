package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The related-quote detail of the stock (record 2987, asked for market 13): an i32 and a u16,
 * then a u16 count and per entry two strings (code, name) and an i32 value.
 */
public class DetailStore {
    private static DetailStore sInstance;
    private final List<String[]> entries = new ArrayList<String[]>();

    public static synchronized DetailStore getInstance() {
        if (sInstance == null) {
            sInstance = new DetailStore();
        }
        return sInstance;
    }

    /** True when the response carried the record. */
    public boolean update(NetResponse resp) {
        byte[] data = resp.getData(2987);
        if (data == null) {
            return false;
        }
        entries.clear();
        if (data.length > 0) {
            StructResponse r = new StructResponse(data);
            r.readInt();
            r.readShort();
            int count = r.readShort();
            for (int i = 0; i < count; i++) {
                String code = r.readString();
                String name = r.readString();
                entries.add(new String[]{code, name, String.valueOf(r.readInt())});
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /** Entries as {code, name, value}. */
    public List<String[]> getEntries() {
        return entries;
    }
}
