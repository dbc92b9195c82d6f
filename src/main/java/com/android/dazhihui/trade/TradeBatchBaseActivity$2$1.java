package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Runnable tied to one TradeBatchBaseActivity$2 handler, which is kept in owner.
 */
class TradeBatchBaseActivity$2$1 implements Runnable {
   TradeBatchBaseActivity$2 owner;

   // Registers the hot-fix bodies of the native methods; the branch never runs.
   static {
      fixHelper.fixfunc(new int[]{9252, 9253});
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public native void run();

   TradeBatchBaseActivity$2$1(TradeBatchBaseActivity$2 owner) {
      this.owner = owner;
   }
}
