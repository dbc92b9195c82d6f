/*
 * Relays item clicks to AppendList's own click listener, passing the AppendList itself as the
 * parent view.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击事件转发器
 */
class AppendListItemClickForwarder implements AdapterView.OnItemClickListener {

	final AppendList appendList;

	AppendListItemClickForwarder(AppendList appendlist) {
		appendList = appendlist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click is dropped unless a listener is set, the state is 1000 and canClick is true.
		if (appendList.mItemClickListener != null
				&& appendList.mCurrentState == 1000
				&& appendList.canClick) {
			appendList.mItemClickListener.onItemClick(appendList, view,
					position, id);
		}
	}

}
