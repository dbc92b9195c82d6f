/*
 * Callback a view implements to receive a news detail, an updated news list for a type, and the
 * lottery menu.
 */
package com.android.dazhihui.domain.news;

import com.android.dazhihui.lottery.view.IViewBase;

import java.util.ArrayList;

public interface LotteryNewsCallback extends IViewBase {
	void onNewsDetailDataReady(NewsItemDetail itemDetail);

	void onNewsListItemUpdate(NewsType type, ArrayList<NewsItem> list);

	void onNewsMenuContentReady(ArrayList<MenuItem> menuItems);
}
