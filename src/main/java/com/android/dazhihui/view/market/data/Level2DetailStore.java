/*
 * Keeps the latest Level-2 deal list from record 22941 in one shared instance, parsed by
 * DealHistoryStore.parse.
 */
package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The Level-2 deals (record 22941, layout in DealHistoryStore), newest first.
 */
public class Level2DetailStore {
    private static Level2DetailStore sInstance;
    /**
     * Package-private and final: update refills this same list, so any holder of it sees the new
     * deals.
     */
    final List<DealHistoryStore.DealRecord> deals = new ArrayList<DealHistoryStore.DealRecord>();

    public static synchronized Level2DetailStore getInstance() {
        if (sInstance == null) {
            sInstance = new Level2DetailStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        List<DealHistoryStore.DealRecord> list = DealHistoryStore.parse(resp.getData(22941));
        // Parse gives null for a missing or empty record, which leaves the deals held unchanged.
        if (list != null) {
            deals.clear();
            deals.addAll(list);
        }
    }
}
