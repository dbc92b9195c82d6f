/*
 * Wipes stored trade login data by resetting a Storage built on the application context, then
 * clearing TradeHelper. The logout-all listener runs the same two steps.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * 点击后清除交易登录信息
 * 
 *
 */
class SettingScreenResetTradeClick implements DialogInterface.OnClickListener {
	
	private final SettingScreen screen;
	
	SettingScreenResetTradeClick(SettingScreen screen){
		super();
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Storage st = new Storage(screen.getApplication());
		st.reset();
		TradeHelper.clear();
	}
}
