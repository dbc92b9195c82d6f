/*
 * Takes a MarketFundFlowHolder loaded from cache and moves it onto the fragment's handler.
 * onCacheLoaded casts the object, and onFundFlowLoaded posts a FundFlowPostTask, which then sends
 * message 3 carrying the holder's stock list.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketFundFlowHolder;

/**
 * 缓存回调实现类
 * 
 */
class FundFlowCacheCallback implements ICacheCallback {
	final NewHSMarketFragment fragment;

	FundFlowCacheCallback(final NewHSMarketFragment paramNewHSMarketFragment) {
		this.fragment = paramNewHSMarketFragment;
	}

	@Override
	public void onCacheLoaded(Object obj) {
		onFundFlowLoaded((MarketFundFlowHolder) obj);
	}

	public void onFundFlowLoaded(final MarketFundFlowHolder holder) {
		// A null holder, or a fragment with no handler yet, drops the result silently.
		if ((holder != null) && (this.fragment.mHandler != null))
			this.fragment.mHandler.post(
					new FundFlowPostTask(this, holder));
		
	}
}
