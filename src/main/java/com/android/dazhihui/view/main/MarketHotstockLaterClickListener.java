package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class MarketHotstockLaterClickListener implements AdapterView.OnItemClickListener {
  final MarketHotstockHandler hotstockHandler;

  MarketHotstockLaterClickListener(MarketHotstockHandler paramMarketHotstockHandler) {
    this.hotstockHandler = paramMarketHotstockHandler;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
      int paramInt, long paramLong) {
    // Opens the minute view for the tapped position, with 0 as the second argument.
    this.hotstockHandler.hotstockFragment.goToMinute(
        paramInt, 0);
  }
}
