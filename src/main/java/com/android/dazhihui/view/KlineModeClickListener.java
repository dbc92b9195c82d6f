/*
 * Applies a mode pick from the K-line popup. Rows 0 to 13 pass their index unchanged to
 * klineCtrl.setMode, e.g. row 4 sets mode 4, while other rows skip it. Every pick then logs action
 * 1061 with the stock code, closes the popup and sends the row to setIndexName.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Functions;

/**
 * K线模式选择的点击监听器
 */
class KlineModeClickListener implements AdapterView.OnItemClickListener {
	final KlineChartFragment fragment;
	KlineModeClickListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Each branch maps a row to the equal mode, so adding mode 14 means adding a branch here.
		if (arg2 == 0) {
			fragment.klineCtrl.setMode(0);
		} else if (arg2 == 1) {
			fragment.klineCtrl.setMode(1);
		} else if (arg2 == 2) {
			fragment.klineCtrl.setMode(2);
		} else if (arg2 == 3) {
			fragment.klineCtrl.setMode(3);
		} else if (arg2 == 4) {
			fragment.klineCtrl.setMode(4);
		} else if (arg2 == 5) {
			fragment.klineCtrl.setMode(5);
		} else if (arg2 == 6) {
			fragment.klineCtrl.setMode(6);
		} else if (arg2 == 7) {
			fragment.klineCtrl.setMode(7);
		} else if (arg2 == 8) {
			fragment.klineCtrl.setMode(8);
		} else if (arg2 == 9) {
			fragment.klineCtrl.setMode(9);
		} else if (arg2 == 10) {
			fragment.klineCtrl.setMode(10);
		} else if (arg2 == 11) {
			fragment.klineCtrl.setMode(11);
		} else if (arg2 == 12) {
			fragment.klineCtrl.setMode(12);
		} else if (arg2 == 13) {
			fragment.klineCtrl.setMode(13);
		}
		Functions.statisticsUserAction(fragment.stockCode, 1061);
		fragment.mPopupWindow.dismiss();
		fragment.klineCtrl.setIndexName(arg2);
	}
}
