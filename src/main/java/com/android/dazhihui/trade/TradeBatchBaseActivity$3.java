package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;

/**
 * Message handler bound to the list screen. It runs on the looper of the thread that creates it.
 */
class TradeBatchBaseActivity$3 extends Handler {
   TradeBatchBaseActivity activity;

   // Registers the hot-fix bodies of the native methods; the branch never runs.
   static {
      fixHelper.fixfunc(new int[]{3503, 3504});
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public native void handleMessage(Message msg);

   TradeBatchBaseActivity$3(TradeBatchBaseActivity activity) {
      this.activity = activity;
   }
}
