package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The counts of the topic's news, copied onto their rows. */
class ThemeNewsStatsCallback implements ContentLoader.Callback {
	final NewsThemeDetailActivity activity;

	ThemeNewsStatsCallback(NewsThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.mergeNewsStats(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
