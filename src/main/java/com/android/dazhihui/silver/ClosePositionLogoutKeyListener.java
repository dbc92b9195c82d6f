package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class ClosePositionLogoutKeyListener implements DialogInterface.OnKeyListener {
	final ConditionClosePositionScreen screen;
	private final AlertDialog alertDialog;

	ClosePositionLogoutKeyListener(ConditionClosePositionScreen screen,
			AlertDialog alertDialog) {
		this.screen = screen;
		this.alertDialog = alertDialog;
	}

	/**
	 * Runs for every key event, down or up, so the logout and finish can repeat. Returning false
	 * passes the key on.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		this.alertDialog.dismiss();
		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();
		this.screen.removeScreenById(9002);
		this.screen.removeScreenById(9003);
		this.screen.removeScreenById(9004);
		this.screen.removeScreenById(9005);
		this.screen.removeScreenById(9006);
		this.screen.finish();
		return false;
	}
}
