package com.android.dazhihui.view.news.recommend;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/** Reaching the end of the list loads the next page named by the last answer ("next"). */
class MarketAnalysisLoadMoreListener implements OnLoadMoreListener {
	final NewsMarketAnalysisActivity activity;

	MarketAnalysisLoadMoreListener(NewsMarketAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadMore() {
		String next = activity.nextPage;
		if (next == null || next.length() == 0) {
			activity.refreshLayout.loadMoreComplete(false);
			return;
		}
		activity.isLoading = false;
		activity.pageUrl = next.indexOf("://") > 0 ? next : NewsDataHelper.readCache(NewsDataHelper.cacheDir, next);
		activity.requestData(activity.pageUrl);
	}
}
