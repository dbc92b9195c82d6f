/*
 * Click handler for one MarketBkListAdapter row. It calls the fragment's gotoMinute with the
 * adapter's current mode and the row position saved at construction, but does nothing while the
 * adapter's list is null or empty.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class BkItemClickListener implements View.OnClickListener {
    final MarketBkListAdapter adapter;
    
	private final int position;

	BkItemClickListener(MarketBkListAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.items != null && adapter.items.size() > 0)
			adapter.fragment.gotoMinute(adapter.mode, position);
	}
}
