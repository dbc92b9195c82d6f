/*
 * Caches the row's name TextView, stored in the row view's tag by FutureListAdapter.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class FutureViewHolder {
	TextView textView;
	final FutureListAdapter adapter;

	FutureViewHolder(FutureListAdapter adapter) {
		this.adapter = adapter;
	}
}
