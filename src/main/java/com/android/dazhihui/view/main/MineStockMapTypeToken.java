package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

class MineStockMapTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
	final MineStockFragment fragment;

	MineStockMapTypeToken(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
