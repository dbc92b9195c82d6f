/*
 * Scroll callback for the minute screen. On the first scroll it sends one extra request: an
 * up-down request for index codes, or a news page request for markets 0 and 1. It then clears
 * isFirstScroll. On every scroll it compares the scroll offset with mLayoutY to show or hide the
 * pinned top bar.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.PartScrollView;

class MinuteScrollListener implements PartScrollView.OnScrollListener {
	final MinuteFragment fragment;
	int scrollY;

	MinuteScrollListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void scroll() {
		String s = fragment.mDataManager.getStockCode();
		int i = fragment.mDataManager.getMarket();
		int j = fragment.mDataManager.getStockType();
		if (fragment.isFirstScroll) {
			if (Functions.isHSIndex(s)) {
				fragment.sendUpDown();
			} else if (i == 1 || i == 0) {
				// Same path rule as the news tab: the prefix, the last two characters, then the
				// code without its prefix.
				String s1 = (new StringBuilder(
						"http://news.quotes.example/wap/data/ipad/stock/")).append(s.substring(0, 2)).append("/").append(s.substring(s.length() - 2)).append("/").append(s.substring(2)).append("/list/1.json").toString();
				Request request = new Request(s1, 920, fragment.mWManager.getScreenId());
				fragment.sendRequest(request, true);
			}
			fragment.isFirstScroll = false;
		}
		// The offset is stored in a field, so it keeps the last scroll position seen.
		scrollY = fragment.mScrollView.getScrollY();
		if (fragment.mTopVisView != null) {
			// The bar is shown only when it crosses the threshold, not on every
			// scroll event.
			if (scrollY > fragment.mLayoutY && fragment.mTopVisView.getVisibility() != View.VISIBLE) {
				fragment.mTopVisView.setVisibility(View.VISIBLE);
				// The interaction views are shown only for menu index 2, stock types 1 or 16, and
				// codes that are not indexes in markets 0 or 1. Any other index hides the second
				// container.
				if (fragment.mStockMenu.getCurrentIndex() == 2 && (j == 1 || j == 16)) {
					if (!Functions.isHSIndex(s) && (i == 0 || i == 1)) {
						fragment.mInteractContain2.setVisibility(View.VISIBLE);
						fragment.mInteractText2.setVisibility(View.VISIBLE);
					}
				} else {
					fragment.mInteractContain2.setVisibility(View.GONE);
				}
				// The bar is placed at the scroll view's top edge, at its own width and height, so
				// it sits over the scrolled content.
				fragment.mTopVisView.layout(0, fragment.mScrollView.getTop(), fragment.mTopVisView.getWidth(),
						fragment.mScrollView.getTop() + fragment.mTopVisView.getHeight());
			} else if (scrollY <= fragment.mLayoutY && fragment.mTopVisView.getVisibility() == View.VISIBLE) {
				fragment.mTopVisView.setVisibility(View.GONE);
			}
		}
	}
}
