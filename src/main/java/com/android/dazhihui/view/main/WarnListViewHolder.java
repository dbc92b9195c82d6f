/*
 * Holds one warning row's seven condition TextViews, its image and its delete button, found once
 * when WarnListAdapter inflates the row.
 */
package com.android.dazhihui.view.main;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class WarnListViewHolder {
	TextView[] textViews;

	ImageView imageView;

	Button button;
	final WarnListAdapter adapter;

	public WarnListViewHolder(WarnListAdapter adapter) {
		super();
		this.adapter = adapter;
		textViews = new TextView[7];
	}
}
