/*
 * Hides the fragment's popup window whenever the PartScrollView reports a scroll.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.PartScrollView;

class KlineScrollListener implements PartScrollView.OnScrollListener {
	final KlineChartFragment fragment;
	KlineScrollListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void scroll() {
		fragment.hidePopupWindow();
	}
}
