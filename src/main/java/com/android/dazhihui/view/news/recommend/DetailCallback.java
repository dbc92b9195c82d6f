package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The theme's detail (JSON with "title" and "content"), shown by the screen. */
class DetailCallback implements ContentLoader.Callback {
	final NewsThemeInfoDetailActivity activity;

	DetailCallback(NewsThemeInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.parseDetail(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
