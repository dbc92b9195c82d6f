package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/**
 * One page of the market analysis list. A page asked for by a refresh replaces the rows, a
 * load-more page is added below them; then the refresh and load-more states are closed.
 */
class MarketAnalysisResponseListener implements ContentLoader.Callback {
	final NewsMarketAnalysisActivity activity;

	MarketAnalysisResponseListener(NewsMarketAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		if (activity.isLoading && body != null) {
			activity.newsList.clear();
		}
		activity.parseList(body);
		activity.finishRefresh();
		activity.isLoading = false;
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
