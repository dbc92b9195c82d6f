/*
 * On the reminder dialog's view button, closes the dialog and opens the strategy trade inquiry
 * screen on its pending-order tab.
 */
package com.android.dazhihui.receiver;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.strategy.StrategyTradeInquireActivity;

/**
 * 策略交易提醒框的“立即查看”：打开策略查询页（junmp_tab 0：待下单）。
 */
class ViewClickListener implements DialogInterface.OnClickListener {
	final GeTuiPushReceiver receiver;
	private final WindowsManager manager;

	ViewClickListener(GeTuiPushReceiver receiver, WindowsManager manager) {
		this.receiver = receiver;
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle bundle = new Bundle();
		// The key is spelled junmp_tab as it stands; 0 picks the pending-order tab, while the
		// expired reminder passes 1.
		bundle.putInt("junmp_tab", 0);
		manager.changeTo(StrategyTradeInquireActivity.class, bundle);
	}
}
