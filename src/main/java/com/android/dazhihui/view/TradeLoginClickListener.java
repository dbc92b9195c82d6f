/*
 * On a dialog click, calls TradeHelper.clear() first and then starts the fragment's trade login.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class TradeLoginClickListener implements DialogInterface.OnClickListener {
	final KlineChartFragment fragment;
	TradeLoginClickListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		TradeHelper.clear();
		fragment.tradeLogin();
	}
}
