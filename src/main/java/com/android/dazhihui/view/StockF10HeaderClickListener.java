/*
 * Handles clicks on header children by the Integer stored in each child's tag. Tag 3 steps the
 * fragment's browser back when it has history, tag 2 refreshes the fragment, and any other tag is
 * ignored. The method returns true in every case.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class StockF10HeaderClickListener implements OnChildClickedListener {
	
	final StockF10Fragment fragment;
	
	StockF10HeaderClickListener(StockF10Fragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean OnChildClick(View v) {
		// Every child must carry a non-null Integer tag, since the tag is cast and unboxed here.
		int iRet = (Integer) v.getTag();
		switch (iRet) {

		case 3:
			if (fragment.mBroView.canGoBack()) {
				fragment.mBroView.goBack();
			}
			break;

		case 2:
			fragment.refresh();
			break;

		default:
			break;

		}
		return true;
	}
}
