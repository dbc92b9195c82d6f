package com.android.dazhihui.view.market.data;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line bars of the stock shown on the quote page, shared by the page and its chart. The chart
 * draws the K-line mode while the store holds bars.
 */
public class KlineStore {
	private static KlineStore sInstance;
	private List<KlineData> mBars = new ArrayList<KlineData>();

	public static synchronized KlineStore getInstance() {
		if (sInstance == null) {
			sInstance = new KlineStore();
		}
		return sInstance;
	}

	public boolean isEnabled() {
		return !mBars.isEmpty();
	}

	/** One bar: date, open, high, low, close, volume. */
	public static class KlineData {
		public int date;
		public int open;
		public int high;
		public int low;
		public int close;
		public long volume;
	}
}
