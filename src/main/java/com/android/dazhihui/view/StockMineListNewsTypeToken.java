package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.JsonNewsItem;

import java.util.ArrayList;

/**
 * Subclass of TypeToken that fixes its type argument to ArrayList<JsonNewsItem>.
 */
class StockMineListNewsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<JsonNewsItem>> {
	
	final StockMineListScreen screen;
	
	StockMineListNewsTypeToken(StockMineListScreen screen){
		super();
		this.screen = screen;
	}
}
