/*
 * Positive button of the change-account dialog: it clears TradeHelper, calls enterTrade with the
 * settings menu, then removes screen 3050 and finishes that menu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

	/**
	 * 更换账号确认监听器。
	 */
	class TradeSettingChangeAccountConfirmListener implements
			DialogInterface.OnClickListener {
		
		final TradeSettingMenuItemClickListener owner;
		
		TradeSettingChangeAccountConfirmListener(TradeSettingMenuItemClickListener owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			TradeHelper.clear();
			// owner.owner is the TradeSettingMenu reached through the item-click listener that
			// created this dialog.
			TradeHelper.enterTrade(owner.owner);
			owner.owner.removeScreenById(3050);
			owner.owner.finish();
		}
	}
