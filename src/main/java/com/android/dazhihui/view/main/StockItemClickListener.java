/*
 * Row click listener that keeps its adapter and row position; it does nothing while the adapter's
 * list is null or empty, otherwise it calls the fragment's gotoMinute with the adapter's
 * marketType and that position.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class StockItemClickListener implements View.OnClickListener {

    final StockListAdapter adapter;
    private final int position;

    StockItemClickListener(StockListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		if (this.adapter.stockList == null || this.adapter.stockList.size() <= 0) 
			return;
		
		adapter.fragment.gotoMinute(this.adapter.marketType, this.position);
	}
}
