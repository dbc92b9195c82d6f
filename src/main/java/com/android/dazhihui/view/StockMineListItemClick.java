/*
 * Opens a tapped news item in the news detail screen, passing a rewritten URL and a title chosen
 * by the item's type through a Bundle.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.vo.news.JsonNewsItem;
import com.android.dazhihui.widget.AppendList.OnItemClickListener;
import com.obravan.dazhihui.R;

/**
 * 自选股新闻列表点击
 * 
 *
 */
class StockMineListItemClick implements OnItemClickListener {
	
	final StockMineListScreen screen;
	
	StockMineListItemClick(StockMineListScreen screen){
		super();
		this.screen = screen;
	}

	@Override
	public void onItemClick(View parent, View view, int position, long rowid) {
		String str_Url = ((JsonNewsItem) screen.mineStockNewsList.get(position)).getUrl();
		String str_Type = ((JsonNewsItem) screen.mineStockNewsList.get(position)).getType();
		
		String phpUrl = "http://10.15.108.157/";
		// The URL must contain "wap". Everything before its first occurrence is replaced by the
		// fixed host prefix, so only the path from "wap" onward is kept.
		str_Url = str_Url.substring(str_Url.indexOf("wap"), str_Url.length());
		str_Url = phpUrl + str_Url;
		String news_Title = "";
		// Type codes "1" to "4" each pick a title string, and any other type leaves the title
		// empty.
		if (str_Type.equals("1")) {
			news_Title = screen.getResources().getString(R.string.news_xxdl);
		}else if (str_Type.equals("2")) {
			news_Title = screen.getResources().getString(R.string.news_yjbg);
		}else if (str_Type.equals("3")) {
			news_Title = screen.getResources().getString(R.string.news_gsxw);
		}else if (str_Type.equals("4")) {
			news_Title = screen.getResources().getString(R.string.news_xxdl);
		}
		Bundle bundle = new Bundle();
		bundle.putString("url", str_Url);
		bundle.putString("title", news_Title);
		screen.changeTo(NewsDetailInfo.class, bundle);
	}
}
