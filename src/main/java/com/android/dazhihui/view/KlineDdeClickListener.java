/*
 * Applies a DDE pick from the popup: row n from 0 to 8 calls setDDE(n + 5), e.g. row 3 sets 8, and
 * rows beyond 8 set nothing. Either way the popup closes and the row index goes to setIndexName.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class KlineDdeClickListener	implements AdapterView.OnItemClickListener {
	final KlineChartFragment fragment;
	KlineDdeClickListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg2 == 0) {
			fragment.setDDE(5);
		} else if (arg2 == 1) {
			fragment.setDDE(6);
		} else if (arg2 == 2) {
			fragment.setDDE(7);
		} else if (arg2 == 3) {
			fragment.setDDE(8);
		} else if (arg2 == 4) {
			fragment.setDDE(9);
		} else if (arg2 == 5) {
			fragment.setDDE(10);
		} else if (arg2 == 6) {
			fragment.setDDE(11);
		} else if (arg2 == 7) {
			fragment.setDDE(12);
		} else if (arg2 == 8) {
			fragment.setDDE(13);
		}
		
		fragment.mPopupWindow.dismiss();
		fragment.klineCtrl.setIndexName(arg2);
	}
}
