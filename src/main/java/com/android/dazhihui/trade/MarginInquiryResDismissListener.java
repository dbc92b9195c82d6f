/*
 * Dialog button handler for MarginInquiryRes with an empty body. Pressing it just closes the
 * dialog and sends nothing.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginInquiryResDismissListener implements
		DialogInterface.OnClickListener {
	final MarginInquiryRes res;

	MarginInquiryResDismissListener(MarginInquiryRes res) {
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
