/*
 * Reacts to adapter data events for a HorizontalListView: a change only flags the view through
 * mDataChanged, an invalidation resets it, and both then redraw and request a new layout.
 */
package com.android.dazhihui.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	public void onChanged() {
		synchronized (listView) {
			listView.mDataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
