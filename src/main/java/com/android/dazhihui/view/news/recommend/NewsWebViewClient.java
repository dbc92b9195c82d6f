package com.android.dazhihui.view.news.recommend;

/**
 * Links clicked in the article body of NewsThemeInfoDetailActivity (see ArticleWebViewClient).
 */
class NewsWebViewClient extends ArticleWebViewClient {

	NewsWebViewClient(NewsThemeInfoDetailActivity activity) {
		super(activity);
	}
}
