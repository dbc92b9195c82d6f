/*
 * Handles both buttons of the amount dialog. Confirm validates the typed amount, reports it
 * through the dialog's callback and closes the dialog. Cancel just closes it.
 */
package com.pribevik.weirongzi.dialog;

import android.text.TextUtils;
import android.view.View;

import com.pribevik.weirongzi.IdRes;

class AmountClickListener implements View.OnClickListener {

	final AmountInputDialog dialog;

	AmountClickListener(AmountInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
	
		if (v.getId() == IdRes.btn_confirm) {
			// 校验
			if (TextUtils.isEmpty(dialog.amountInput.getText().toString())) {
				dialog.errorText.setText("格式错误，请重新输入100倍的整数,并且不大于" + new Double(dialog.maxAmount).intValue());
			} else {
				double amount = Double.parseDouble(dialog.amountInput.getText().toString());
				// Only multiples of 100 up to maxAmount pass. With a max of 1000, 300 passes, 250
				// fails on remainder 50 and 1200 fails; 0 passes both checks.
				if (amount % 100 != 0 || amount > dialog.maxAmount) {
					dialog.errorText.setText("格式错误，请重新输入100倍的整数,并且不大于" + new Double(dialog.maxAmount).intValue());
				} else {
					// The callback runs before dismiss, while the dialog is still showing; a
					// failed check leaves the dialog open with the error text.
					dialog.callback.onAmountConfirmed(amount);
					dialog.dismiss();
				}
			}

		} else if (v.getId() == IdRes.btn_cancel) {
			dialog.dismiss();
		}
	}

}
