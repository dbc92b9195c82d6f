package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The recommended item's body (JSON with "content"), shown by the screen. */
class ContentCallback implements ContentLoader.Callback {
	final RecommendNewsDetailActivity activity;

	ContentCallback(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.showNewsContent(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
