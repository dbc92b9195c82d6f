/*
 * Holds the four column views of one ThreeColumnListAdapter row, stored as the row's tag for reuse
 * when recycled.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class ThreeColumnViewHolder {

	final ThreeColumnListAdapter adapter;
	TextView col1;
	TextView col2;
	TextView col3;
	TextView col4;

	ThreeColumnViewHolder(ThreeColumnListAdapter fragment) {
		super();
		this.adapter = fragment;
	}
}
