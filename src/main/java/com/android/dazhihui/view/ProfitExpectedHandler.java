/*
 * Forwards each message's what code to the screen's mPullDownView.complete, and drops the message
 * while that view is still null.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class ProfitExpectedHandler extends Handler {
   final ProfitExpectedScreen screen;
   
   ProfitExpectedHandler(ProfitExpectedScreen screen) {
      this.screen = screen;
   }

   public void handleMessage(Message message) {
      if (this.screen.mPullDownView != null) {
         this.screen.mPullDownView.complete(message.what);
      }

   }
}
