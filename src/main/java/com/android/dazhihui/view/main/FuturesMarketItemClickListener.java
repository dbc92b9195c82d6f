/*
 * Item click handler whose row position is passed unchanged as the market index to the futures
 * fragment's switchMarket.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class FuturesMarketItemClickListener implements AdapterView.OnItemClickListener {
    final CommonFuturesFragment fragment;

    FuturesMarketItemClickListener(CommonFuturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.switchMarket(position);
    }
}
