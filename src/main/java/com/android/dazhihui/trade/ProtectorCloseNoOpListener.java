/*
 * Button handler for a TradeSettingMenu dialog whose click body is empty, so none of the teardown
 * steps run and the screen stays open.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 超时保护关闭命令的哑监听器。
	 */
	class ProtectorCloseNoOpListener implements
			DialogInterface.OnClickListener {
		
		final TradeSettingMenu owner;
		
		ProtectorCloseNoOpListener(TradeSettingMenu owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which) {
		}
	}
