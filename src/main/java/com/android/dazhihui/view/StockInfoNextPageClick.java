/*
 * Next-page button that either asks the screen for more rows or shows a last-page message.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

/**
 * 下一页
 * 
 *
 */
class StockInfoNextPageClick implements View.OnClickListener {
	
	final StockInfoScreen screen;
	
	StockInfoNextPageClick(StockInfoScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		// More rows are requested only if the total is at least 10 and exceeds the rows loaded.
		// For example, a total of 25 with 10 loaded sends a request, while a total of 10 with 10
		// loaded shows the toast.
		if(screen.totalNum >= 10 && screen.values != null && screen.totalNum > screen.values.size()){
			screen.send();
		}else{
			screen.showToast(screen.getResources().getString(R.string.isLastPage));
		}
	}
}
