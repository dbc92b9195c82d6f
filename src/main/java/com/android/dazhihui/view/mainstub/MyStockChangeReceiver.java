package com.android.dazhihui.view.mainstub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.android.dazhihui.action.MY_STOCK_CHANGED": the own-stock list changed elsewhere,
 * so the fragment requests its stock rows again from the new list.
 */
class MyStockChangeReceiver extends BroadcastReceiver {
	final FreeStockFragment fragment;

	MyStockChangeReceiver(FreeStockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.autoEvent();
	}
}
