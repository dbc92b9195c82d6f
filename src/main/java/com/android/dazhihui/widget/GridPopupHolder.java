package com.android.dazhihui.widget;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** CustomHeader's "more" menu: a grid under an arrow that points at the button that opened it. */
class GridPopupHolder {
	final CustomHeader header;
	LinearLayout popupView;
	ImageView arrowView;
	GridView gridView;
	/** How far the popup is pulled up over the button, so the arrow overlaps its bottom edge. */
	int offsetY;

	GridPopupHolder(CustomHeader header) {
		this.header = header;
	}

	/** Spans the header's width and moves the arrow under the centre of the anchor. */
	void alignTo(View anchor, int width) {
		popupView.setMinimumWidth(width);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
		arrowView.measure(0, 0);
		params.leftMargin = Math.max(0, anchor.getWidth() / 2 - arrowView.getMeasuredWidth() / 2);
		arrowView.setLayoutParams(params);
		offsetY = arrowView.getMeasuredHeight() / 2;
	}
}
