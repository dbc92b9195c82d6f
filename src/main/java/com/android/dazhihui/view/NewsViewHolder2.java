package com.android.dazhihui.view;

import android.widget.TextView;

class NewsViewHolder2
{
	final NewsListAdapter2 adapter;
	TextView title;
	TextView time;

	NewsViewHolder2(NewsListAdapter2 obj) {
		this.adapter = obj;
	}
}
