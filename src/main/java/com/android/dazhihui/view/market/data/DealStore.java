package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest deals of the stock shown beside the chart, newest first: from record 2941, or from
 * its Level-2 form 22941 when Level-2 quotes are in use (layout in DealHistoryStore).
 */
public class DealStore {
    private static DealStore sInstance;
    private final List<DealHistoryStore.DealRecord> deals = new ArrayList<DealHistoryStore.DealRecord>();

    public static synchronized DealStore getInstance() {
        if (sInstance == null) {
            sInstance = new DealStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp, int recordId) {
        List<DealHistoryStore.DealRecord> list = DealHistoryStore.parse(resp.getData(recordId));
        if (list != null) {
            deals.clear();
            deals.addAll(list);
        }
    }

    public void clear() {
        deals.clear();
    }

    public List<DealHistoryStore.DealRecord> getDeals() {
        return deals;
    }
}
