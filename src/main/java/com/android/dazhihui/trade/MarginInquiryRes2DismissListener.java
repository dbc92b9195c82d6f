/*
 * Dialog button handler for MarginInquiryRes2 with an empty body. Pressing it just closes the
 * dialog and sends nothing.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginInquiryRes2DismissListener implements
		DialogInterface.OnClickListener {
	final MarginInquiryRes2 res;

	MarginInquiryRes2DismissListener(MarginInquiryRes2 res) {
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
