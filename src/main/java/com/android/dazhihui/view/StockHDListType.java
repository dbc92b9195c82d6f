package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.JsonHDItem;

import java.util.ArrayList;

/**
 * Fixes ArrayList<JsonHDItem> as the type argument in this declared supertype.
 */
class StockHDListType extends com.google.gson.reflect.TypeToken<ArrayList<JsonHDItem>>
{
	final MinuteFragment fragment;

	StockHDListType(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}
}
