/*
 * Dialog button handler for MarginInquiryRes2. Confirming sends the withdrawal request through the
 * owner's sendConfirmWithdrawals.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginInquiryRes2ConfirmListener implements
		DialogInterface.OnClickListener {
	final MarginInquiryRes2 res;

	MarginInquiryRes2ConfirmListener(MarginInquiryRes2 res) {
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		//发送撤单
		res.sendConfirmWithdrawals();
	}
}
