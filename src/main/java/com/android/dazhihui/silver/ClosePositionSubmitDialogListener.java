/*
 * Handles the confirm dialog's buttons. button2 sends the order according to entrust_type; any
 * other view just closes the dialog.
 */
package com.android.dazhihui.silver;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 *
 * 确认和取消按钮的监听事件
 *
 */
class ClosePositionSubmitDialogListener implements View.OnClickListener {
	final ConditionClosePositionScreen screen;
	private final Button button1;
	private final Button button2;
	private final Dialog dialog;

	ClosePositionSubmitDialogListener(ConditionClosePositionScreen screen,
			Button button1, Button button2, Dialog dialog) {
		this.screen = screen;
		this.button1 = button1;
		this.button2 = button2;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// Only button2 submits. Entrust type 1 calls sendEntustPriceAsMarket, and type 2 calls
		// sendEntustSpecialPrice with the stored price_type. Any other type sends nothing.
		if (view != this.button1 && view == this.button2) {
			if (this.screen.entrust_type == 1) {
				this.screen.sendEntustPriceAsMarket();
			} else if (this.screen.entrust_type == 2) {
				this.screen.sendEntustSpecialPrice(this.screen.price_type);
			}
		}

		// The dialog is dismissed on every path, including after a send.
		this.dialog.dismiss();
	}
}
