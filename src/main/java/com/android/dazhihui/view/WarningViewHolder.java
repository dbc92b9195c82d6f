/*
 * Caches a warning row's views, seven labels, an image and a button, which WarningListAdapter
 * fills when it inflates a row.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class WarningViewHolder
{
	final WarningListAdapter adapter;
	TextView[] labels;
	ImageView image;
	Button button;

	public WarningViewHolder(WarningListAdapter warningListAdapter) {
		adapter = warningListAdapter;
		this.labels = new TextView[7];
	}
}
