/*
 * Turns message 0, whose obj is a raw amount, into formatted text in the financing activity's
 * amount field and puts the cursor before its last three characters.
 */
package com.pribevik.weirongzi.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pribevik.weirongzi.util.NumberUtils;

class ApplyFinancingHandler extends Handler {
	final ApplyFinancingOneActivity activity;

	ApplyFinancingHandler(ApplyFinancingOneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Only `what` 0 is handled; any other message is ignored.
		switch (msg.what) {
		case 0:
			activity.amountEdit.setText(NumberUtils.formatAmount(msg.obj));
			// 如果文本非空，将光标移到小数部分之前
			if (!TextUtils.isEmpty(activity.amountEdit.getText())) {
				activity.amountEdit.setSelection(activity.amountEdit
						.getText().length() - 3);
			}
			break;
		default:
			break;

		}
	}
}
