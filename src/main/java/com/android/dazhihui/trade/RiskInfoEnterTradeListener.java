/*
 * Dialog button that moves from the RiskInfo screen into trading.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class RiskInfoEnterTradeListener implements DialogInterface.OnClickListener
{
	final RiskInfo owner;
	
	RiskInfoEnterTradeListener(RiskInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// TradeHelper is cleared before enterTrade runs, and this screen finishes only after
		// enterTrade returns.
		owner.removeScreenWithoutId(1000);
		TradeHelper.clear();
		
		TradeHelper.enterTrade(owner);
		owner.finish();
	}
	
}
