/*
 * Warns the user when the agreement box is not ticked: on a click, an unchecked box shows a short
 * toast over the repayment confirm activity, and a ticked box lets the click pass with nothing
 * done here.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * 协议同意勾选框监听器
 *
 */
class AgreementCheckListener implements View.OnClickListener {

	/**
	 * 构造协议同意勾选框监听器
	 * 
	 * @param agreementBox
	 *            协议同意勾选框
	 */
	AgreementCheckListener(final RepaymentConfirmActivity my, final CheckBox agreementBox) {
		this.my = my;
		this.agreementBox = agreementBox;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if (!agreementBox.isChecked()) {
			Toast.makeText(my, "请先阅读微融资相关协议并勾选", Toast.LENGTH_SHORT)
					.show();
		}
	}

	final RepaymentConfirmActivity my;

	/**
	 * 协议同意勾选框
	 */
	private final CheckBox agreementBox;
}
