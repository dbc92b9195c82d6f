package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The detail statistics answer, whose "records" are the related news of the item. */
class StatisticsCallback implements ContentLoader.Callback {
	final RecommendNewsDetailActivity activity;

	StatisticsCallback(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.parseRelatedList(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
