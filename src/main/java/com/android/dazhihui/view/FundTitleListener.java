/*
 * Forwards each FundTitle next-stock request, with its position unchanged, to
 * FundScreen.goToNextStock.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.FundTitle;

class FundTitleListener implements FundTitle.OnClickListener {
	//all outer variables
	final FundScreen screen;
	
	FundTitleListener(FundScreen fundScreen) {
		this.screen = fundScreen;
	}

	@Override
	public void goToNextStock(int position) {
		screen.goToNextStock(position);
	}
}
