/*
 * Item click handler that passes the tapped row's position straight to the stage screen's
 * switchMarket as the market index.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class StageMarketItemClickListener implements AdapterView.OnItemClickListener {
    final StageStaticScreen screen;

    StageMarketItemClickListener(StageStaticScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.screen.switchMarket(position);
    }
}
