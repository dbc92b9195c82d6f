/*
 * Finishes the activity hosting the K-line fragment on a click, reaching it through
 * fragment.getActivity().
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 点击后关闭当前Activity
 *
 */
class KlineCloseClickListener implements View.OnClickListener {
	final KlineChartFragment fragment;
	KlineCloseClickListener(KlineChartFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
