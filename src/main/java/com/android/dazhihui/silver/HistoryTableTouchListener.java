/*
 * Shows dialog 3 on every touch event, including each move and up. It returns false so the view
 * still handles the event.
 */
package com.android.dazhihui.silver;

import android.view.MotionEvent;
import android.view.View;

class HistoryTableTouchListener implements View.OnTouchListener {
	final BaiyinHistoryTable table;

	HistoryTableTouchListener(BaiyinHistoryTable table) {
		this.table = table;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.table.showDialog(3);
		return false;
	}
}
