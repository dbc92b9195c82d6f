/*
 * Handles taps on the owning screen's AppendList of stock items. The adapter's mode decides which
 * screen list the position indexes. A news item yields a title string, and an HD item is packed
 * with a fixed title into a Bundle.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.android.dazhihui.widget.AppendList;
import com.obravan.dazhihui.R;

class MineNewsItemClickListener implements AppendList.OnItemClickListener
{
	final MineStockScreen screen;

	MineNewsItemClickListener(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}

	@Override
	public void onItemClick(View control, View view, int position, long id) {
		String title = "";
		// Mode 0 holds news items and mode 1 holds items of type JsonHDItem, matching
		// MineStockNewsAdapter.
		if (screen.infoAdapter.getMode() == 0) {
			String url = ((JsonNewsItem) screen.mineStockNewsList.get(position)).getUrl();
			final String type = ((JsonNewsItem) screen.mineStockNewsList.get(position)).getType();
			title = "http://news.example/" + url.substring(url.indexOf("wap"), url.length());
			if (type.equals("1")) {
				title = screen.getResources().getString(R.string.news_xxdl);
			} else if (type.equals("2")) {
				title = screen.getResources().getString(R.string.news_yjbg);
			} else if (type.equals("3")) {
				title = screen.getResources().getString(R.string.news_gsxw);
			} else if (type.equals("4")) {
				title = screen.getResources().getString(R.string.news_gsgg);
			} else if (type.equals("5")) {
				title = screen.getResources().getString(R.string.news_zxyq);
			}
		} else if (screen.infoAdapter.getMode() == 1) {
			// In mode 1 the position indexes mineStockHDList.
			JsonHDItem hdItem = (JsonHDItem) screen.mineStockHDList.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", hdItem);
			bundle.putString("title", screen.getResources().getString(R.string.minestock_menu_zxhd));
		}
	}
}
