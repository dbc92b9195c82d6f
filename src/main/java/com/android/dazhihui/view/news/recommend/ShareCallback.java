package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** After the share has been reported, the item's counts are asked for again so the header shows it. */
class ShareCallback implements ContentLoader.Callback {
	final RecommendNewsDetailActivity activity;

	ShareCallback(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		if (body != null && !activity.isFinishing()) {
			NewsDataHelper.requestNewsCounts(activity, new String[] { activity.newsId }, new NewsDataCallback(activity));
		}
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
