/*
 * On any button, logs out of the trade session. It clears TradeHelper.canHeart, calls done on the
 * Protector instance, clears TradeHelper, removes screens 9002 through 9006 one by one and
 * finishes the close-position screen.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 *
 * 注销按钮dialog的监听事件
 *
 */
class ClosePositionLogoutDialogListener implements DialogInterface.OnClickListener {
	final ConditionClosePositionScreen screen;

	ClosePositionLogoutDialogListener(ConditionClosePositionScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();
		this.screen.removeScreenById(9002);
		this.screen.removeScreenById(9003);
		this.screen.removeScreenById(9004);
		this.screen.removeScreenById(9005);
		this.screen.removeScreenById(9006);
		this.screen.finish();
	}
}
