package com.android.dazhihui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * popup广播接收器 用于关闭普通交易即子页面
 * 
 */
public class TradeMenuGeneral$CloseActivityBroadCast extends BroadcastReceiver {
	final TradeMenuGeneral tradeMenuGeneral;

	public TradeMenuGeneral$CloseActivityBroadCast(TradeMenuGeneral tradeMenuGeneral){
		this.tradeMenuGeneral = tradeMenuGeneral;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the "close_Activity" action finishes the menu. This string must match the filter
		// registered in onPause.
		if (intent.getAction().equals("close_Activity")) {
			this.tradeMenuGeneral.finish();
		}
	}
}
