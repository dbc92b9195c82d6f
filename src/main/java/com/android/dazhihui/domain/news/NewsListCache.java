package com.android.dazhihui.domain.news;

import java.util.ArrayList;
import java.util.HashMap;

/** LotteryInfoManager's news lists by news type (pages appended into one list). */
class NewsListCache extends HashMap<NewsType, ArrayList<NewsItem>> {
	private static final long serialVersionUID = 1L;

	final LotteryInfoManager manager;

	NewsListCache(LotteryInfoManager manager) {
		this.manager = manager;
	}
}
