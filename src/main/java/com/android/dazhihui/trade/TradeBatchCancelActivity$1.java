/*
 * Pull-to-refresh listener for the activity's list view: pulling up calls the activity's i(), and
 * pulling down does nothing.
 */
package com.android.dazhihui.trade;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeBatchCancelActivity$1 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TradeBatchCancelActivity activity;

	TradeBatchCancelActivity$1(TradeBatchCancelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty, so a pull-down gesture on this list starts no work here.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.i();
	}
}
