package com.android.dazhihui.view.news.recommend;

/**
 * Links clicked in the article body of PresentFocusDetailActivity (see ArticleWebViewClient).
 */
class FocusWebViewClient extends ArticleWebViewClient {

	FocusWebViewClient(PresentFocusDetailActivity activity) {
		super(activity);
	}
}
