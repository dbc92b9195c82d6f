/*
 * Routes header taps by the view's Integer tag: 0 closes the screen, 3 opens SearchStockScreen and
 * 2 calls sendReq. Other tags do nothing.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomHeader;

/**
 * 预期收益的头部控件监听事件
 */

class ProfitExpectedHeaderListener implements CustomHeader.OnChildClickedListener {
   final ProfitExpectedScreen screen;
   
   ProfitExpectedHeaderListener(ProfitExpectedScreen screen) {
      this.screen = screen;
   }

   public boolean OnChildClick(View view) {
      // Only tag 0 reports the click as handled. Tags 2 and 3 still act but return false.
      boolean handled = false;
      if ((Integer) view.getTag() == 0) {
         handled = true;
         this.screen.finish();
      } else {
         if ((Integer) view.getTag() == 3) {
            Intent intent = new Intent(this.screen, SearchStockScreen.class);
            this.screen.startActivity(intent);
         } else if ((Integer) view.getTag() == 2) {
            this.screen.sendReq();
         }

      }

      return handled;
   }
}
