/*
 * Key listener for the logout dialog. On a back-key release it runs the same teardown as the
 * logout button listener. It dismisses the dialog, clears TradeHelper.canHeart, ends the
 * Protector, clears TradeHelper, removes screens 9002 to 9006 and finishes the screen.
 */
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
	 * Logs out and finishes only when the back key is released. Returning false passes the key on.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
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
		// False is returned even after the teardown, so the key is not reported as consumed.
		return false;
	}
}
