/*
 * Captures the generic type ArrayList<JsonHDItem> so Gson can read a JSON array into that list
 * through getType().
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.JsonHDItem;

import java.util.ArrayList;

class MineStockHDTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<JsonHDItem>> {
	final MineStockFragment fragment;

	MineStockHDTypeToken(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
