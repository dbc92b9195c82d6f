/*
 * Keeps a copy of the Level-2 deal page that was delivered last and draws it with the same rows as
 * the deal list. Each new page replaces the previous one instead of adding to it.
 */
package com.android.dazhihui.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.dazhihui.view.market.data.DealHistoryStore;

import java.util.ArrayList;
import java.util.List;

/** The Level-2 deal history beside the deals: the page last asked for, newest first. */
class Level2DealHistoryAdapter extends BaseAdapter {
    private final Level2MoreDealHistoryActivity activity;
    private final List<DealHistoryStore.DealRecord> records = new ArrayList<DealHistoryStore.DealRecord>();

    Level2DealHistoryAdapter(Level2MoreDealHistoryActivity activity) {
        this.activity = activity;
    }

    void setRecords(List<DealHistoryStore.DealRecord> list) {
        // Clearing first means only the newest page shows; the caller passes a non-null list,
        // which Level2DealHistoryCallback checks.
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public DealHistoryStore.DealRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Like the deal list, this uses two decimals for every price.
        return DealHistoryAdapter.row(activity, convertView, getItem(position), 2);
    }
}
