/*
 * Cancel callback for a TreasureMenu dialog; its body is empty, so cancelling adds no action of
 * its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 取消按钮的监听器。不会对任何动作进行响应。
	 */
	class TreasureNoOpCancelListener implements DialogInterface.OnCancelListener {
		
		final TreasureMenu owner;

		TreasureNoOpCancelListener(TreasureMenu owner) {
			this.owner = owner;
		}

		public void onCancel(DialogInterface dialog) {
		}

	}
