package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** Answer to the share report of a theme; the screen shows no count that it changes. */
class ShareStatCallback implements ContentLoader.Callback {
	final NewsThemeInfoDetailActivity activity;

	ShareStatCallback(NewsThemeInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
