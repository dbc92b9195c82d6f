package com.android.dazhihui.view.news.recommend;

/** The first load of the list, as a refresh from the first page. */
class MarketAnalysisAutoRefresh implements Runnable {
	final NewsMarketAnalysisActivity activity;

	MarketAnalysisAutoRefresh(NewsMarketAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isLoading = true;
		activity.pageUrl = activity.firstUrl;
		activity.requestData(activity.firstUrl);
	}
}
