/*
 * Negative button of the change-account dialog built in TradeSettingMenuItemClickListener; its
 * empty click leaves the current account and screens as they are.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 更换账号取消按钮监听器。
	 */
	class TradeSettingChangeAccountCancelListener implements
			DialogInterface.OnClickListener {
		
		final TradeSettingMenuItemClickListener owner;
		
		TradeSettingChangeAccountCancelListener(TradeSettingMenuItemClickListener owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			// 不做任何事情。
		}
	}
