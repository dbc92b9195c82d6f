package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Subclass of TypeToken that fixes its type argument to ArrayList<Map<String, FieldBase>>.
 */
class StockMineListMapTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
	
	final StockMineListScreen screen;
	
	StockMineListMapTypeToken(StockMineListScreen screen){
		super();
		this.screen = screen;
	}
	
}
