/*
 * Button handler for a WithDrawMenu dialog; any click calls the owner's sendAgentclosed, ignoring
 * both the dialog and the button index.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 关闭代理委托确认按钮监听器。
	 */
	class WithDrawCloseConfirmListener implements DialogInterface.OnClickListener {
		final WithDrawMenu owner;

		WithDrawCloseConfirmListener(WithDrawMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			owner.sendAgentclosed();
		}
	}
