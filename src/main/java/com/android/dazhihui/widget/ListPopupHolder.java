package com.android.dazhihui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

/** CustomHeader's title menu: a list under an arrow centred below the title. */
class ListPopupHolder {
	final CustomHeader header;
	LinearLayout popupView;
	ImageView arrowView;
	ListView listView;
	/** How far the popup is pulled up over the title, so the arrow overlaps its bottom edge. */
	int offsetY;

	ListPopupHolder(CustomHeader header) {
		this.header = header;
	}

	void alignTo() {
		arrowView.measure(0, 0);
		offsetY = arrowView.getMeasuredHeight() / 2;
	}
}
