/*
 * Button handler for a TradeSettingMenu dialog; a click calls the owner's sendzhuxiao, and the
 * button index is not checked.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 注销中确认按钮监听类。
	 */
	class LogoutConfirmListener implements DialogInterface.OnClickListener {
		final TradeSettingMenu owner;
		
		LogoutConfirmListener(TradeSettingMenu owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			owner.sendzhuxiao();
		}
	}
