/*
 * On a tap, takes the JsonHDItem at the tapped position in the fragment's mineStockHDList and puts
 * it, with the current stock code, into a new Bundle under "data" and "code".
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.news.JsonHDItem;

class HDItemClickListener implements AdapterView.OnItemClickListener
{
	final MinuteFragment fragment;

	HDItemClickListener(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		JsonHDItem item = (JsonHDItem) fragment.mineStockHDList.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", item);
		bundle.putString("code", fragment.mDataManager.getStockCode());
	}
}
