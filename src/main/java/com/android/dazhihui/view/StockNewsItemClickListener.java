/*
 * Opens NewsDetailInfo as an activity for the tapped news topic. The topic's url is rebuilt on the
 * fixed news host, and its type picks the page title; both travel in the Intent extras.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.StockTopic;
import com.obravan.dazhihui.R;

class StockNewsItemClickListener implements AdapterView.OnItemClickListener
{
	final MinuteFragment fragment;

	StockNewsItemClickListener(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String url = ((StockTopic) fragment.mStockNews.get(position)).getUrl();
		// The type is turned into a String so it can be compared with "1" to "5".
		String curTabId = String.valueOf(((StockTopic) fragment.mStockNews.get(position)).getType());
		url = "http://news.example/" + url.substring(url.indexOf("wap"), url.length());
		String newsType = "";
		// Types 1 to 5 each pick a title string; any other type leaves the title empty.
		if (curTabId.equals("1")) {
			newsType = fragment.getResources().getString(R.string.news_xxdl);
		} else if (curTabId.equals("2")) {
			newsType = fragment.getResources().getString(R.string.news_yjbg);
		} else if (curTabId.equals("3")) {
			newsType = fragment.getResources().getString(R.string.news_gsxw);
		} else if (curTabId.equals("4")) {
			newsType = fragment.getResources().getString(R.string.news_gsgg);
		} else if (curTabId.equals("5")) {
			newsType = fragment.getResources().getString(R.string.news_zxyq);
		}
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", newsType);
		Intent intent = new Intent(fragment.getActivity(), NewsDetailInfo.class);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
