/*
 * On any button, calls the table's stopTimer first, then clears TradeHelper.canHeart, ends the
 * Protector, clears TradeHelper and removes screens 9002 to 9006. Unlike the close-position
 * logout, it does not call finish.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 *
 * 持仓表dialog注销监听事件
 *
 */
class HoldingLogoutDialogListener implements DialogInterface.OnClickListener {
	final BaiyinHoldingTable table;

	HoldingLogoutDialogListener(BaiyinHoldingTable table) {
		this.table = table;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.table.stopTimer();
		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();
		this.table.removeScreenById(9002);
		this.table.removeScreenById(9003);
		this.table.removeScreenById(9004);
		this.table.removeScreenById(9005);
		this.table.removeScreenById(9006);
	}
}
