package com.android.dazhihui.view.market.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Minute points of the stock shown on the quote page, shared by the page and its chart. The chart
 * draws the minute mode while the store holds points.
 */
public class MinuteDataStore {
	private static MinuteDataStore sInstance;
	private List<MinuteData> mPoints = new ArrayList<MinuteData>();

	public static synchronized MinuteDataStore getInstance() {
		if (sInstance == null) {
			sInstance = new MinuteDataStore();
		}
		return sInstance;
	}

	public boolean isEnabled() {
		return !mPoints.isEmpty();
	}
}
