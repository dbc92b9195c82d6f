package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The counts of the recommended item, shown in its header. */
class NewsDataCallback implements ContentLoader.Callback {
	final RecommendNewsDetailActivity activity;

	NewsDataCallback(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.updateCounts(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
