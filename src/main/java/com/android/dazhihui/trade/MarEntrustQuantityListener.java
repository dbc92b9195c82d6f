/*
 * Fills the MarEntrust can-operate quantity on an editor action. The quantity is how many whole
 * 100-unit lots myMoney buys at the entered price.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.dazhihui.util.BaseFuction;

class MarEntrustQuantityListener implements TextView.OnEditorActionListener {
	final MarEntrust entrust;

	MarEntrustQuantityListener(MarEntrust entrust) {
		this.entrust = entrust;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// This runs only for action id 6, with a non-empty name, positive myMoney and a price that
		// parses above zero, so the division never divides by zero.
		if (actionId == 6
				&& !(entrust.mNameTxt.getText().toString() == null)
				&& !entrust.mNameTxt.getText().toString()
						.equals("")
				&& entrust.myMoney > 0
				&& BaseFuction
						.getTransStrToDouble(entrust.mPriceEt.getText()
								.toString()) > 0) {
			// Example: 10000 / 3.3 = 3030.3, divided by 100 gives 30.3, which truncates to 30,
			// times 100 gives 3000.
			entrust.mCanOperateNumTxt
					.setText(new StringBuilder(
							String.valueOf(((long) (entrust.myMoney
									/ BaseFuction
											.getTransStrToDouble(entrust.mPriceEt
													.getText().toString())
									/ 100) * 100))).toString());
		}
		return false;
	}
}
