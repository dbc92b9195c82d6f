/*
 * Opens the detail page for a tapped news item. It reads the topic at the tapped position and
 * rebuilds the link on the news host from the part that starts at "wap". It picks a title from the
 * topic type, then starts NewsDetailInfo with the url and title as extras.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.StockTopic;
import com.obravan.dazhihui.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final MinuteMenuChangeListener parent;

	NewsItemClickListener(MinuteMenuChangeListener minutemenuchangelistener) {

		parent = minutemenuchangelistener;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		String url = ((StockTopic) parent.fragment.mStockNews.get(position)).getUrl();
		String typeStr = String.valueOf(((StockTopic) parent.fragment.mStockNews.get(position)).getType());
		// Everything before "wap" is dropped; for example, a/b/wap/c.json keeps wap/c.json. If
		// "wap" is absent, indexOf gives -1 and substring throws.
		String substring = (new StringBuilder("http://news.quotes.example/")).append(url.substring(url.indexOf("wap"), url.length())).toString();
		// Types outside 1 to 5 keep this empty title.
		String title = "";
		if (typeStr.equals("1"))
			title = parent.fragment.getResources().getString(R.string.news_xxdl);
		else if (typeStr.equals("2"))
			title = parent.fragment.getResources().getString(R.string.news_yjbg);
		else if (typeStr.equals("3"))
			title = parent.fragment.getResources().getString(R.string.news_gsxw);
		else if (typeStr.equals("4"))
			title = parent.fragment.getResources().getString(R.string.news_gsgg);
		else if (typeStr.equals("5"))
			title = parent.fragment.getResources().getString(R.string.news_zxyq);
		Bundle bundle = new Bundle();
		bundle.putString("url", substring);
		bundle.putString("title", title);
		Intent intent = new Intent(parent.fragment.getActivity(), NewsDetailInfo.class);
		intent.putExtras(bundle);
		parent.fragment.startActivity(intent);
	}
}
