/*
 * Each tap throws a RuntimeException with the message "KillAppTest". Nothing here catches it, so
 * it propagates out of the click handler.
 */
package com.android.dazhihui.view;

import android.view.View;

class ScrectCrashClickListener implements View.OnClickListener {
   final ScrectScreen screen;

   ScrectCrashClickListener(ScrectScreen screen) {
      this.screen = screen;
   }

   public void onClick(View view) {
      throw new RuntimeException("KillAppTest");
   }
}
