/*
 * Stores the tapped row index on the futures screen as currentPos before calling selectItem with
 * that same index.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class FutureItemClickListener implements AdapterView.OnItemClickListener {

	final MyFutruesScreen screen;

	FutureItemClickListener(MyFutruesScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which,
			long id) {
		this.screen.currentPos = which;
		this.screen.selectItem(which);

	}

}
