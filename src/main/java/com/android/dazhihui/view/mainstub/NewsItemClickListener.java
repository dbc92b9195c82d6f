/*
 * Opens a news item in the detail screen. It marks the item read by id and time, then switches the
 * host activity, which must be a WindowsManager, to NewsDetailInfo with the item's url and source.
 * Finally it redraws the fragment's mAdapter.
 */
package com.android.dazhihui.view.mainstub;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.vo.news.JsonNewsItem;

import java.util.Date;

class NewsItemClickListener implements View.OnClickListener {
	final NewsListAdapter adapter;
	private final int position;

	NewsItemClickListener(NewsListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		JsonNewsItem item = (JsonNewsItem)adapter.newsItems.get(position);
		String url = item.getUrl();
		RmsAdapter rmsAdapter = RmsAdapter.get();
		// 采用修改发生时的时间戳来标记资讯条目是否已读
		Date occurDate = Util.yyyymmddhhmmssToDate(item.getOtime());
		rmsAdapter.markItemRead(
				0,
				item.getId(),
				(int)(occurDate.getTime()/1000)
				);
		Functions.logV("NewsList", ">>> mark "+item.getId()+" read");
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("source", (item).getSource());
		((WindowsManager)adapter.freeStockFragment.getActivity()).changeTo(NewsDetailInfo.class, b);
		adapter.freeStockFragment.mAdapter.notifyDataSetChanged();
	}
}
