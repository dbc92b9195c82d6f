/*
 * Runnable whose only action is to request a new layout of the given HorizontalListView.
 */
package com.android.dazhihui.widget;

class HorizontalListRelayout implements Runnable {

	final HorizontalListView listView;

	HorizontalListRelayout(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
