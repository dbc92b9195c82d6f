/*
 * On a list tap, takes the request id and table name at that position from the fragment's parallel
 * arrays, clears the table and requests it again.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class FuturesItemClickListener implements AdapterView.OnItemClickListener {
	final FuturesFragment fragment;

	FuturesItemClickListener(FuturesFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		fragment.requestID = fragment.ids[position];
		fragment.tableName = fragment.titleNames[position];
		fragment.resetTable();
		fragment.sendFutureTable(true);
	}
}
