package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fixes ArrayList<Map<String, FieldBase>> as the type argument in this declared supertype.
 */
class StockMapListType extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>>
{
	final MinuteFragment fragment;

	StockMapListType(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}
}
