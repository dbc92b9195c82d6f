/*
 * Shows the screen's mKeyboard on every touch and returns true, consuming the event so the view's
 * own onTouchEvent is not called.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;

class SearchStockTouchListener implements View.OnTouchListener {
   final SearchStockScreen screen;
   
   SearchStockTouchListener(SearchStockScreen screen) {
      this.screen = screen;
   }

   public boolean onTouch(View view, MotionEvent event) {
      this.screen.mKeyboard.showKeyboard();
      return true;
   }
}
