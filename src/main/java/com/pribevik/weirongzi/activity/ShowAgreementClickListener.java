/*
 * Shows the agreement text captured at construction in a NoticeDialog over the repayment confirm
 * activity each time the view is clicked. A new dialog is created on every click, and the text is
 * fixed when the listener is built.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.NoticeDialog;

/**
 * 显示协议监听器
 * <p>
 * 负责协议内容的显示。
 * 
 */
class ShowAgreementClickListener implements View.OnClickListener {

	/**
	 * 构造显示协议监听器
	 * 
	 * @param agreement
	 *            协议
	 */
	ShowAgreementClickListener(final RepaymentConfirmActivity my, final String agreement) {
		this.my = my;
		this.agreementContent = agreement;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		new NoticeDialog(my, StyleRes.dialogStyleNotice, agreementContent).show();
	}

	final RepaymentConfirmActivity my;

	/**
	 * 协议
	 */
	private final String agreementContent;
}
