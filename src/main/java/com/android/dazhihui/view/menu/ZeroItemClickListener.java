package com.android.dazhihui.view.menu;

import android.view.View;

/**
 * First slot of a row. For example, row 2 gives flat index 6.
 */
class ZeroItemClickListener implements View.OnClickListener {
	final NewsLeftAdapter adapter;

	private final int position;

	ZeroItemClickListener(NewsLeftAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.left.changeToRightFragment(3 * position);
	}

}
