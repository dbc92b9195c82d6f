/*
 * Passes the tapped item's position unchanged to the screen's switchMarket and leaves all market
 * handling to that method.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class ProfitExpectedMarketSwitchListener implements AdapterView.OnItemClickListener {
   final ProfitExpectedScreen screen;
   
   ProfitExpectedMarketSwitchListener(ProfitExpectedScreen screen) {
      this.screen = screen;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.screen.switchMarket(position);
   }
}
