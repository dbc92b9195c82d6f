/*
 * When the user confirms the dialog, this clears the trade session: it turns off
 * TradeHelper.canHeart, calls done() on the Protector singleton, clears TradeHelper and then
 * redraws the home menu fragment.
 */
package com.android.dazhihui.view.menu;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class ClearTradeOnClickListener implements DialogInterface.OnClickListener {
	final HomeMenuFragment fragment;

	ClearTradeOnClickListener(HomeMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();
		fragment.refreshView();
	}
}
