/*
 * Handles clicks on the middle cell of a NewsLeftAdapter row by passing flat entry 3p+1 to
 * changeToRightFragment; for example, row 2 gives entry 7.
 */
package com.android.dazhihui.view.menu;

import android.view.View;

class FirstItemClickListener implements View.OnClickListener {
	final NewsLeftAdapter adapter;

	private final int position;

	FirstItemClickListener(NewsLeftAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.left.changeToRightFragment(3 * position + 1);
	}

}
