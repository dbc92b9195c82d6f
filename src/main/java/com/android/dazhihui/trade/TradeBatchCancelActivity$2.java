/*
 * Refresh handler for the activity's PtrFrameLayout: a refresh may start only when the library's
 * default pull-down check and the list view's g() both return true, and starting one resets paging
 * before calling a().
 */
package com.android.dazhihui.trade;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TradeBatchCancelActivity$2 implements PtrHandler {
	final TradeBatchCancelActivity activity;

	TradeBatchCancelActivity$2(TradeBatchCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// both checks run before they are combined
		boolean canPullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		boolean listReady = this.activity.listView.g();
		return canPullDown && listReady;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Zeroed before a() is called, so a() runs with pageIndex 0.
		this.activity.pageIndex = 0;
		this.activity.a();
	}
}
