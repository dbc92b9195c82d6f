/*
 * Third dialog button listener for a TradeBatchBaseActivity. Its constructor stores the owning
 * activity, and its native onClick is given the dialog and the which value of the pressed button.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;

class TradeBatchBaseActivity$6 implements DialogInterface.OnClickListener {
   TradeBatchBaseActivity activity;

   // Registers the hot-fix bodies of the native methods; the branch never runs.
   static {
      fixHelper.fixfunc(new int[]{2280, 2281});
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   @Override
   public native void onClick(DialogInterface dialog, int which);

   TradeBatchBaseActivity$6(TradeBatchBaseActivity activity) {
      this.activity = activity;
   }
}
