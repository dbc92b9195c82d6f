package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The first page of the topic's news, added to the list. */
class ThemeNewsLoadCallback implements ContentLoader.Callback {
	final NewsThemeDetailActivity activity;

	ThemeNewsLoadCallback(NewsThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.parseNewsList(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
