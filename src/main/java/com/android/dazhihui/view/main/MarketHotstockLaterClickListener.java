/*
 * Forwards a tap in the later-stock list to the fragment's goToMinute with the tapped position and
 * 0.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class MarketHotstockLaterClickListener implements AdapterView.OnItemClickListener {
  final MarketHotstockHandler hotstockHandler;

  MarketHotstockLaterClickListener(MarketHotstockHandler hotstockHandler) {
    this.hotstockHandler = hotstockHandler;
  }

  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    this.hotstockHandler.hotstockFragment.goToMinute(
        position, 0);
  }
}
