package com.android.dazhihui.view.news.recommend;

/**
 * Links clicked in the article body of RecommendNewsDetailActivity (see ArticleWebViewClient).
 */
class RecommendWebViewClient extends ArticleWebViewClient {

	RecommendWebViewClient(RecommendNewsDetailActivity activity) {
		super(activity);
	}
}
