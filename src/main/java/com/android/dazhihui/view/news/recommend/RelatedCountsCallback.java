package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The counts of the related news, copied onto their rows. */
class RelatedCountsCallback implements ContentLoader.Callback {
	final RecommendNewsDetailActivity activity;

	RelatedCountsCallback(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.applyRelatedCounts(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
