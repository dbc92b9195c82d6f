/*
 * Forwards a pick in the K-line options popup to fragment.onOptionMenuSelect, with a null first
 * argument and the row index, then dismisses the popup.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * K线图选项菜单的点击监听器
 */
class KlineOptionMenuClickListener implements AdapterView.OnItemClickListener {
	final KlineChartFragment fragment;

	KlineOptionMenuClickListener (KlineChartFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		fragment.onOptionMenuSelect(null, arg2);
		fragment.mPopupWindow.dismiss();

	}
}
