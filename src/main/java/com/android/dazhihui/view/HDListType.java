/*
 * Subclasses TypeToken so that Gson sees the full generic type ArrayList<JsonHDItem> when it
 * parses JSON.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.JsonHDItem;

import java.util.ArrayList;

class HDListType extends com.google.gson.reflect.TypeToken<ArrayList<JsonHDItem>>
{
	final MineStockScreen screen;

	HDListType(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}
}
