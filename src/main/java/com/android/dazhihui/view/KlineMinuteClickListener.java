/*
 * On click, casts the fragment's mWManager to MinuteScreen and sets its current index to 0, so
 * mWManager must be a MinuteScreen.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 跳转到分时的点击监听器
 */
class KlineMinuteClickListener implements View.OnClickListener {
	final KlineChartFragment fragment;
	KlineMinuteClickListener(KlineChartFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		((MinuteScreen)fragment.mWManager).setCurIndex(0);
	}
}
