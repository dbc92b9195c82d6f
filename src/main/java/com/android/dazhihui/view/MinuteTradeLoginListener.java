/*
 * Dialog confirm handler that clears the current trade session with TradeHelper.clear, then starts
 * the fragment's trade login flow.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class MinuteTradeLoginListener implements DialogInterface.OnClickListener {
	final MinuteFragment fragment;

	MinuteTradeLoginListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		TradeHelper.clear();
		fragment.tradeLogin();
	}
}
