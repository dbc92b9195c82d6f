/*
 * Holds the title and time text views of one row, tied to the adapter that builds it.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class MineStockNewsViewHolder
{
	final MineStockNewsAdapter adapter;
	TextView title;
	TextView time;

	MineStockNewsViewHolder(MineStockNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
