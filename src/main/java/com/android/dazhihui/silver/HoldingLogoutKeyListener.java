package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * 持仓列表注销的键盘监听器
 */
class HoldingLogoutKeyListener implements DialogInterface.OnKeyListener {
	final BaiyinHoldingTable table;
	private final AlertDialog alertDialog;

	HoldingLogoutKeyListener(BaiyinHoldingTable table, AlertDialog alertDialog) {
		this.table = table;
		this.alertDialog = alertDialog;
	}

	/**
	 * Only the back key's release logs out; every other key event is passed on. Returning false
	 * lets the dialog handle the key as well.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		this.alertDialog.dismiss();
		this.table.stopTimer();
		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();
		this.table.removeScreenById(9002);
		this.table.removeScreenById(9003);
		this.table.removeScreenById(9004);
		this.table.removeScreenById(9005);
		this.table.removeScreenById(9006);
		return false;
	}
}
