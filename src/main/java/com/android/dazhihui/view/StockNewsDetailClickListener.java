/*
 * Opens NewsDetailInfo through the fragment's mWManager for the tapped news topic, passing the
 * topic's url unchanged under "url".
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.StockTopic;

class StockNewsDetailClickListener implements AdapterView.OnItemClickListener
{
	final MinuteFragment fragment;

	StockNewsDetailClickListener(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position must be valid in mStockNews, whose elements are StockTopic.
		String url = ((StockTopic) fragment.mStockNews.get(position)).getUrl();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.mWManager.changeTo(NewsDetailInfo.class, bundle);
	}
}
