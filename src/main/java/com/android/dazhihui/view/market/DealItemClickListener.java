package com.android.dazhihui.view.market;

import android.view.View;
import android.widget.AdapterView;

/** A tapped deal shows the Level-2 deal history from that deal's position. */
class DealItemClickListener implements AdapterView.OnItemClickListener {
    private final Level2MoreDealHistoryActivity activity;

    DealItemClickListener(Level2MoreDealHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.requestLevel2DealHistory(activity.dealAdapter.getItem(position).position);
    }
}
