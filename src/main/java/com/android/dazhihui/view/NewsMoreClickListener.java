/*
 * Loads the next news page on a tap. When the last page is unknown or equals the current page, it
 * shows a short toast instead. Otherwise it requests getNextPage with type 920.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.net.Request;

class NewsMoreClickListener implements View.OnClickListener {
	final MinuteMenuChangeListener parent;

	NewsMoreClickListener(MinuteMenuChangeListener minutemenuchangelistener) {

		parent = minutemenuchangelistener;
	}

	@Override
	public void onClick(View view) {
		// Reads mStockNewsVo directly, so the first news page must have been loaded before this
		// button is used.
		if (parent.fragment.mStockNewsVo.getLastPage() == null
				|| parent.fragment.mStockNewsVo.getLastPage().equals(parent.fragment.mStockNewsVo.getCurPage())) {
			Toast.makeText(parent.fragment.mWManager, "\u5df2\u52a0\u8f7d\u5230\u6700\u540e\u4e00\u9875", Toast.LENGTH_SHORT).show();
		} else {
			String nextPage = parent.fragment.mStockNewsVo.getNextPage();
			Request request = new Request(nextPage, 920, parent.fragment.mWManager.getScreenId());
			parent.fragment.sendRequest(request, true);
		}
	}
}
