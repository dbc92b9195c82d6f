/*
 * Caches one news row's five text views, found once when the row is inflated.
 */
package com.android.dazhihui.view.mainstub;

import android.widget.TextView;

class NewsViewHolder {
	final NewsListAdapter owner;
	TextView timeView;
	TextView titleView;
	TextView contentView;
	TextView originView;
	TextView stockCodeView;

	NewsViewHolder(NewsListAdapter o) {
		owner = o;
	}
}
