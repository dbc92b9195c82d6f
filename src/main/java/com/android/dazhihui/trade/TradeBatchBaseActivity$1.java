/*
 * Pull-to-refresh listener for a TradeBatchBaseActivity's ListView. It keeps the activity passed
 * to its constructor and receives PullToRefreshBase's pull-down and pull-up refresh callbacks,
 * both declared as native methods.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.widget.ListView;

import com.ali.fixHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeBatchBaseActivity$1 implements PullToRefreshBase.OnRefreshListener2<ListView> {
   TradeBatchBaseActivity activity;

   // Registers the hot-fix bodies of the native methods; the branch never runs.
   static {
      fixHelper.fixfunc(new int[]{3414, 3415, 3416});
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   @Override
   public native void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

   @Override
   public native void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);

   TradeBatchBaseActivity$1(TradeBatchBaseActivity activity) {
      this.activity = activity;
   }
}
