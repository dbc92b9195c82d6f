/*
 * On a tap, sends a request for the next page of stock news, or shows a toast saying the last page
 * is loaded.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.net.Request;

class StockNewsNextPageListener implements View.OnClickListener
{
	final MinuteFragment fragment;

	StockNewsNextPageListener(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}

	@Override
	public void onClick(View view) {
		// More pages exist only when lastPage is not null and differs from curPage; for example,
		// cur "3" with last "3" stops here.
		if (fragment.mStockNewsVo.getLastPage() != null && !fragment.mStockNewsVo.getLastPage().equals(fragment.mStockNewsVo.getCurPage())) {
			String nextPage = fragment.mStockNewsVo.getNextPage();
			Request requestNews = new Request(nextPage, 920, fragment.mWManager.getScreenId());
			fragment.sendRequest(requestNews, true);
		} else {
			Toast.makeText(fragment.mWManager, "已加载到最后一页", Toast.LENGTH_SHORT).show();
		}
	}
}
