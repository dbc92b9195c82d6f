/*
 * Dialog button handler for MarginInquiryRes. Confirming sends the withdrawal request through the
 * owner's sendConfirmWithdrawals.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginInquiryResConfirmListener implements
		DialogInterface.OnClickListener {
	final MarginInquiryRes res;

	MarginInquiryResConfirmListener(MarginInquiryRes res) {
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int whichButton) {
		//发送撤单
		res.sendConfirmWithdrawals();
	}
}
