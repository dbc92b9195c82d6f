/*
 * Runnable run on the fragment's handler that wraps the fund-flow holder's stock list in a message
 * with what 3 and sends it through that same handler. handleMessage therefore receives it as a
 * later, separate step.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketFundFlowHolder;

/**
 * 资金流向
 * 
 */
class FundFlowPostTask implements Runnable {
	final FundFlowCacheCallback outer;

	private final MarketFundFlowHolder holder;

	FundFlowPostTask(final FundFlowCacheCallback paramFundFlowCacheCallback,
			final MarketFundFlowHolder paramMarketFundFlowHolder) {
		this.outer = paramFundFlowCacheCallback;
		holder = paramMarketFundFlowHolder;
	}

	@Override
	public void run() {
		final Message message = outer.fragment.mHandler.obtainMessage(
				3, holder.getStkInfoList());
		outer.fragment.mHandler.sendMessage(message);
		
	}
}
