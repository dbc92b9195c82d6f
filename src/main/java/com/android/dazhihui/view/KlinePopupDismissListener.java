/*
 * Dismiss listener for a K-line popup whose onDismiss takes no action.
 */
package com.android.dazhihui.view;

import android.widget.PopupWindow;

class KlinePopupDismissListener implements PopupWindow.OnDismissListener {
	final KlineChartFragment fragment;
	KlinePopupDismissListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
	}
}
