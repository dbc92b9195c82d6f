package com.android.dazhihui.view;

import android.widget.TextView;

class NewsViewHolder2
{
	final MineStockNewsAdapter adapter;
	TextView title;
	TextView time;

	NewsViewHolder2(MineStockNewsAdapter obj) {
		this.adapter = obj;
	}
}
