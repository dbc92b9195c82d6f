package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.JsonNewsItem;

import java.util.ArrayList;

/**
 * Fixes ArrayList<JsonNewsItem> as the type argument in this declared supertype.
 */
class NewsListType extends com.google.gson.reflect.TypeToken<ArrayList<JsonNewsItem>> {
	final MineStockScreen screen;

	NewsListType(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}
}
