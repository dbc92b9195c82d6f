package com.android.dazhihui.widget;

import android.widget.AdapterView.OnItemClickListener;

/** Closes CustomHeader's popup, then hands the title list's item click to the screen's listener. */
class ListItemClickWrapper extends GridItemClickWrapper {
	ListItemClickWrapper(CustomHeader header, OnItemClickListener listener) {
		super(header, listener);
	}
}
