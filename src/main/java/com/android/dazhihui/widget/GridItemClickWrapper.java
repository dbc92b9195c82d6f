package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** Closes CustomHeader's popup, then hands the popup item click to the screen's listener. */
class GridItemClickWrapper implements OnItemClickListener {
	final CustomHeader header;
	final OnItemClickListener listener;

	GridItemClickWrapper(CustomHeader header, OnItemClickListener listener) {
		this.header = header;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		header.mPopupWindow.dismiss();
		listener.onItemClick(parent, view, position, id);
	}
}
