package com.android.dazhihui.view.market.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The deals listed on the more-deals screen, newest first: pages of older deals are added at the
 * end, a poll of the newest deals at the front (only deals after the newest held). The listener
 * hears of every change.
 */
public class DealHistoryModel {
    private final List<DealHistoryStore.DealRecord> records = new ArrayList<DealHistoryStore.DealRecord>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<DealHistoryStore.DealRecord> getRecords() {
        return records;
    }

    /** Adds a page of older deals; returns how many were added. */
    public int appendOlder(List<DealHistoryStore.DealRecord> page) {
        records.addAll(page);
        notifyChanged();
        return page.size();
    }

    /** Puts the deals newer than the newest held at the front. */
    public void addNewer(List<DealHistoryStore.DealRecord> newest) {
        int top = records.isEmpty() ? -1 : records.get(0).position;
        int at = 0;
        for (DealHistoryStore.DealRecord d : newest) {
            if (d.position > top) {
                records.add(at++, d);
            }
        }
        if (at > 0) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /** Told when the deals changed. */
    public interface Listener {
        void onChanged();
    }
}
