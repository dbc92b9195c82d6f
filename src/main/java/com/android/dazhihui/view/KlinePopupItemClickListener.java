/*
 * Item click listener that closes the fragment's popup window for any row, without acting on which
 * row was picked.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class KlinePopupItemClickListener implements AdapterView.OnItemClickListener {
	final KlineChartFragment fragment;
	KlinePopupItemClickListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		fragment.mPopupWindow.dismiss();
	}
}
