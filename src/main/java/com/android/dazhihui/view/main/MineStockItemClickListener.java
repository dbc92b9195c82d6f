/*
 * Handles taps on rows of the fragment's list, taking the list from the adapter's current mode, so
 * fragment.mineStockNewsList or fragment.mineStockHDList must hold the same items, in the same
 * order, as the adapter was last given. In activity mode the tapped item opens a comment list
 * screen.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.obravan.dazhihui.R;

class MineStockItemClickListener implements com.android.dazhihui.widget.AppendList.OnItemClickListener {
	final MineStockFragment fragment;

	MineStockItemClickListener(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View parent, View v, int position, long id) {

		// 新闻列表
		if (fragment.infoAdapter.getMode() == MineStockListAdapter.MODE_NEWS) {

			String url = fragment.mineStockNewsList.get(position).getUrl();
			String type = fragment.mineStockNewsList.get(position).getType();

			String newId = url;

			// WAP版地址
			String wap = "wap";

			String mobileUrl = "http://mnews.gw.com.cn/"
					+ newId.substring(newId.indexOf(wap), newId.length());
			if (type.equals("1")) {
				fragment.getResources().getString(R.string.news_xxdl);
			} else if (type.equals("2")) {
				fragment.getResources().getString(R.string.news_yjbg);
			} else if (type.equals("3")) {
				fragment.getResources().getString(R.string.news_gsxw);
			} else if (type.equals("4")) {
				fragment.getResources().getString(R.string.news_gsgg);
			} else if (type.equals("5")) {
				fragment.getResources().getString(R.string.news_zxyq);
			}
		}
		// 活动列表
		else if (fragment.infoAdapter.getMode() == MineStockListAdapter.MODE_HD) {
			// The item goes in as a Serializable under "data" and the title under "title"; the
			// host activity must be a WindowsManager, or the cast throws.
			JsonHDItem item = fragment.mineStockHDList.get(position);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("data", item);
			bundle1.putString("title",
					fragment.getResources().getString(R.string.minestock_menu_zxhd));
			((WindowsManager) fragment.getActivity()).changeTo(
					CommentListScreen.class, bundle1);
		}
	}
}
