/*
 * Handles cancellation of a dialog shown for an AdvanceRepurchaseTable; cancelling sends nothing
 * and leaves the table's state untouched.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 取消提前购回监听器。
	 */
	class AdvanceRepurchaseCancelListener implements
			DialogInterface.OnCancelListener {
		
		final AdvanceRepurchaseTable owner;
		
		AdvanceRepurchaseCancelListener(AdvanceRepurchaseTable owner) {
			this.owner = owner;
		}
		
		public void onCancel(DialogInterface dialog) {
			// 不做任何事情。
		}
	}
