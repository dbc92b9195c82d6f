/*
 * Tracks typing in the search field. onTextChanged keeps the current text in temp and sets
 * listType to 1 for non-empty input or 0 for empty input. afterTextChanged then sets onKeyDown and
 * stamps mLastSearchTime with the current time in milliseconds. Each callback also logs a
 * warning-level trace under the screen's TAG.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchStockTextWatcher implements TextWatcher {
   final SearchStockScreen screen;
   
   SearchStockTextWatcher(SearchStockScreen screen) {
      this.screen = screen;
   }

   public void afterTextChanged(Editable editable) {
      Log.w(this.screen.TAG, "afterTextChanged");
      this.screen.onKeyDown = true;
      this.screen.mLastSearchTime = System.currentTimeMillis();
      Log.w(this.screen.TAG, "mLastSearchTime = " + this.screen.mLastSearchTime);
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      Log.w(this.screen.TAG, "beforeTextChanged");
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      Log.w(this.screen.TAG, "onTextChanged");
      if(s.length() > 0) {
         this.screen.listType = 1;
      } else {
         this.screen.listType = 0;
      }

      this.screen.temp = s;
   }
}
