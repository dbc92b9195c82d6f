/*
 * PtrHandler for a TradeBatchBaseActivity's PtrFrameLayout: checkCanDoRefresh answers whether a
 * pull may start a refresh, and onRefreshBegin runs when one starts. Both are native, and the
 * constructor keeps the owning activity in the activity field.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TradeBatchBaseActivity$2 implements PtrHandler {
   TradeBatchBaseActivity activity;

   // Registers the hot-fix bodies of the native methods; the branch never runs.
   static {
      fixHelper.fixfunc(new int[]{3568, 3569, 3570});
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   @Override
   public native boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

   @Override
   public native void onRefreshBegin(PtrFrameLayout frame);

   TradeBatchBaseActivity$2(TradeBatchBaseActivity activity) {
      this.activity = activity;
   }
}
