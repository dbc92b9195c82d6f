/*
 * Switches FuturesActivity to the table for the tapped row. The position picks both the request id
 * and the table name from parallel arrays, which must be at least as long as the list. The table
 * is then reset and requested again.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class FuturesItemClickListener implements AdapterView.OnItemClickListener {
	//all outer variables
	final FuturesActivity activity;
	
	FuturesItemClickListener(FuturesActivity futuresActivity) {
		this.activity = futuresActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.requestID = activity.ids[position];
		activity.tableName = activity.titleNames[position];
		activity.resetTable();
		activity.sendFutureTable(true);
	}
}
