/*
 * On confirm, turns off TradeHelper.canHeart, removes screen 3050 from the owner, calls the
 * Protector singleton's done, clears TradeHelper and finishes the owning TradeSettingMenu, in that
 * order.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

	/**
	 * 超时保护项关闭命令的监听器。
	 */
	class ProtectorCloseConfirmListener implements
			DialogInterface.OnClickListener {
		
		final TradeSettingMenu owner;
		
		ProtectorCloseConfirmListener(TradeSettingMenu owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			TradeHelper.canHeart = false;
			owner.removeScreenById(3050);
			Protector.getInstance().done();
			TradeHelper.clear();
			owner.finish();
		}
	}
