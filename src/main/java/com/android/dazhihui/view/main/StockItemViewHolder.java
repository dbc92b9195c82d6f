/*
 * Holds the name, zx and zf text views of one list row, kept as the row's tag for reuse.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

class StockItemViewHolder {

    final StockListAdapter adapter;

    StockItemViewHolder(StockListAdapter adapter) {
        this.adapter = adapter;
    }

	public TextView nameView;
	public TextView zxView;
	public TextView zfView;
}
