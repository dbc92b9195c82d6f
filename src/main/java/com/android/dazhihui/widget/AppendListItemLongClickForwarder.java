/*
 * Relays long presses to AppendList's long-click listener, with the AppendList as parent, and
 * returns that listener's answer about whether the event is consumed.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项长按事件转发器
 */
class AppendListItemLongClickForwarder implements AdapterView.OnItemLongClickListener {

	final AppendList appendList;

	AppendListItemLongClickForwarder(AppendList appendlist) {
		appendList = appendlist;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false when any check fails leaves the press unconsumed.
		if (appendList.mLongListener != null
				&& appendList.mCurrentState == 1000
				&& appendList.canClick)
			return appendList.mLongListener.onItemLongClick(appendList, view,
					position, id);
		else
			return false;
	}

}
