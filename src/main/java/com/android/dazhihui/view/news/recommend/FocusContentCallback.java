package com.android.dazhihui.view.news.recommend;

import com.pribevik.supportlib.loader.ContentLoader;

/** The focus item's body (JSON with "content"), shown by the screen. */
class FocusContentCallback implements ContentLoader.Callback {
	final PresentFocusDetailActivity activity;

	FocusContentCallback(PresentFocusDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String body) {
		activity.onContentLoaded(body);
	}

	/** A failed load is handled like an empty answer. */
	@Override
	public void onFailed(String error) {
		onLoaded(null);
	}
}
