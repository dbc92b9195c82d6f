/*
 * Passes the picked row index of the timer popup straight to fragment.setKlineTimer, then
 * dismisses the popup.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class KlineTimerClickListener implements AdapterView.OnItemClickListener {
	final KlineChartFragment fragment;
	KlineTimerClickListener	(KlineChartFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		fragment.setKlineTimer(arg2);
		fragment.mPopupWindow.dismiss();
	}
}
