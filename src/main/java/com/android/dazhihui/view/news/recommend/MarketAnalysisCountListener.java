package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The counts of the analysis rows, copied onto them. */
class MarketAnalysisCountListener implements ContentLoader.Callback {
	final NewsMarketAnalysisActivity activity;

	MarketAnalysisCountListener(NewsMarketAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.applyCounts(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
