/*
 * Holds the icon and label views of one margin menu row, plus a reference back to its adapter.
 */
package com.android.dazhihui.trade;

import android.widget.ImageView;
import android.widget.TextView;

class MarginMenuListHolder {
	final MarginMenuGeneralMenuListAdapter adapter;
	ImageView icon;
	TextView label;

	MarginMenuListHolder(
			MarginMenuGeneralMenuListAdapter adapter) {
		this.adapter = adapter;
	}
}
