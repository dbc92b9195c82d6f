package com.android.dazhihui.domain.news;

import java.util.HashMap;

/** LotteryInfoManager's next page number by news type (PAGE_INDEX_NO_NEXT when none). */
class NewsCountCache extends HashMap<NewsType, Integer> {
	private static final long serialVersionUID = 1L;

	final LotteryInfoManager manager;

	NewsCountCache(LotteryInfoManager manager) {
		this.manager = manager;
	}
}
