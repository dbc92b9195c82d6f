package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

class MineStockMapTypeToken extends
		com.d.a.c.a_2<ArrayList<Map<String, FieldBase>>> {
	final MineStockFragment fragment;

	MineStockMapTypeToken(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
