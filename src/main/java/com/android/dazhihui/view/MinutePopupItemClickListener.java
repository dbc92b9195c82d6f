/*
 * Handles a pick in the minute chart's popup list. It closes the popup, then passes the chosen
 * position to the chart's switchKind and to the fragment's MoneySelect.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class MinutePopupItemClickListener implements AdapterView.OnItemClickListener {
	final MinuteFragment fragment;

	MinutePopupItemClickListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		fragment.mPopupWindow.dismiss();
		fragment.mMinuteCtrl.switchKind(i);
		fragment.MoneySelect(i);
	}
}
