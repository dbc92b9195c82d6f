/*
 * Switches the app's market when a flipper item is tapped, and highlights the tapped name.
 */
package com.android.dazhihui.ctrl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FlipperItemClickListener implements AdapterView.OnItemClickListener {
	final FlipperCtrl flipper;

	FlipperItemClickListener(FlipperCtrl flipper) {
		this.flipper = flipper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The modulo folds positions back into the name range; with 4 names, position 6 selects
		// market 2.
		int index = position % flipper.name.length;
		flipper.application.switchMarket(index); // 切换市场
		if (view != null) {
			flipper.subMenuName = ((TextView) view.getTag()).getText().toString();
			flipper.imageAdapter.notifyDataSetChanged();
		}
	}
}
