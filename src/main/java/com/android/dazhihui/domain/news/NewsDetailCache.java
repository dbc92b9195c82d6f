package com.android.dazhihui.domain.news;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LotteryInfoManager's news bodies by news id. Only the 3 (MAX_ENTRIES_DETAIL) most recently used
 * are kept; adding a fourth drops the least recently used.
 */
class NewsDetailCache extends LinkedHashMap<Integer, NewsItemDetail> {
	private static final long serialVersionUID = 1L;
	private static final int MAX_ENTRIES = 3;

	final LotteryInfoManager manager;

	NewsDetailCache(LotteryInfoManager manager) {
		super(MAX_ENTRIES + 1, 0.75f, true);
		this.manager = manager;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<Integer, NewsItemDetail> eldest) {
		return size() > MAX_ENTRIES;
	}
}
