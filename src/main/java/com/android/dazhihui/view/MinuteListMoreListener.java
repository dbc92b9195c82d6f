/*
 * Passes the list table's "more" click straight on to the fragment's clickSpecItem.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.ListTable;

class MinuteListMoreListener implements ListTable.OnMoreClickListener {
	final MinuteFragment fragment;

	MinuteListMoreListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void moreListener() {
		fragment.clickSpecItem();
	}
}
