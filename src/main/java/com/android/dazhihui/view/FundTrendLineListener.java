/*
 * Relays each indexChanged call from FundLineView, with the same infos and ids lists, to the
 * fragment's activity.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.FundLineView;

import java.util.ArrayList;

class FundTrendLineListener implements FundLineView.OnChangeListener {
	// all outer variables
	final FundTrendFragment fragment;
	
	FundTrendLineListener(FundTrendFragment fundTrendFragment) {
		this.fragment = fundTrendFragment;
	}

	@Override
	public void indexChanged(ArrayList<String> infos, ArrayList<Integer> ids) {
		// Because of the instanceof check, the call is dropped silently when mActivity is null or
		// does not implement FundLineView.OnChangeListener.
		if (fragment.mActivity instanceof FundLineView.OnChangeListener) {
			((FundLineView.OnChangeListener)fragment.mActivity).indexChanged(infos, ids);
		}
	}
	
}
