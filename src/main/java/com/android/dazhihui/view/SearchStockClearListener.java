/*
 * Clears temp and then writes the same empty value into mInput, so the field and temp agree.
 */
package com.android.dazhihui.view;

import android.view.View;

class SearchStockClearListener implements View.OnClickListener {
   final SearchStockScreen screen;
   
   SearchStockClearListener(SearchStockScreen screen) {
      this.screen = screen;
   }

   public void onClick(View view) {
      this.screen.temp = "";
      this.screen.mInput.setText(this.screen.temp);
   }
}
