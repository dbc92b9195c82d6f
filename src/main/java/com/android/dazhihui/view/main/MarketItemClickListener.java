/*
 * Row click listener for GlobalMarketAdapter that calls the fragment's gotoMinute with the
 * adapter's type and this row's position, but only while the adapter holds real items rather than
 * placeholder names.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class MarketItemClickListener implements View.OnClickListener {
    final GlobalMarketAdapter adapter;
    private final int position;

    MarketItemClickListener(GlobalMarketAdapter globalMarketAdapter, int i) {
        this.adapter = globalMarketAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        if (this.adapter.items != null && this.adapter.items.size() > 0) {
            this.adapter.fragment.gotoMinute(this.adapter.type, this.position);
        }
    }
}
