/*
 * Starts a reload of the market analysis list from its first page when the user pulls down at the
 * top of the list.
 */
package com.android.dazhihui.view.news.recommend;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;

/** Pulling down at the top of the list reloads it from the first page. */
class MarketAnalysisPtrHandler implements PtrHandler {
	final NewsMarketAnalysisActivity activity;

	MarketAnalysisPtrHandler(NewsMarketAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// The pull is refused while a refresh is pending, or while the list can still scroll up.
		return !activity.isLoading && !content.canScrollVertically(-1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Setting isLoading marks the answer as a refresh, so the response listener clears the old
		// rows before it adds this page.
		activity.isLoading = true;
		activity.pageUrl = activity.firstUrl;
		activity.requestData(activity.firstUrl);
	}
}
