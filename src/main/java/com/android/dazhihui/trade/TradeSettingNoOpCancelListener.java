package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 取消监听器，不会对相应的动作做出响应。
	 */
	class TradeSettingNoOpCancelListener implements
			DialogInterface.OnCancelListener {
		
		final TradeSettingMenu owner;
		
		TradeSettingNoOpCancelListener(TradeSettingMenu owner) {
			this.owner = owner;
		}
		
		/**
		 * Called on back-press or outside touch; the dialog simply closes.
		 */
		public void onCancel(DialogInterface dialog) {
		}
	}
