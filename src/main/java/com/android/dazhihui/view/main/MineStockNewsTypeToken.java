package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.JsonNewsItem;

import java.util.ArrayList;

/**
 * Fixes the generic argument to ArrayList<JsonNewsItem>; fragment is only stored.
 */
class MineStockNewsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<JsonNewsItem>> {
	final MineStockFragment fragment;

	MineStockNewsTypeToken(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
