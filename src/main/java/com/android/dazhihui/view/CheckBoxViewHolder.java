/*
 * Holds the check box and the two icon views of one HotKeyAdapter row, with a link back to that
 * adapter.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.ImageView;

class CheckBoxViewHolder {
	final HotKeyAdapter adapter;
	CheckBox checkBox;
	ImageView leftIcon;
	ImageView rightIcon;

	CheckBoxViewHolder(HotKeyAdapter adapter) {
		this.adapter = adapter;
	}
}
