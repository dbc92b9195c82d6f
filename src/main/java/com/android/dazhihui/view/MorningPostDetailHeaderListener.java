/*
 * Handles header buttons on the topic-detail screen by their Integer tags: 0 closes the screen, 3
 * opens stock search and 2 reloads the data.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class MorningPostDetailHeaderListener implements OnChildClickedListener {

	final MorningPostDetailScreen screen;
	MorningPostDetailHeaderListener(MorningPostDetailScreen screen) {
		this.screen = screen;
	}
	@Override
	public boolean OnChildClick(View v) {
		boolean result = false;

		// Each clicked child must carry an Integer tag; values other than 0, 2 and 3 do nothing,
		// and only 0 returns true.
		if (((Integer)v.getTag()).intValue() == 0) {
			this.screen.finish();
			result = true;
		} else if (((Integer)v.getTag()).intValue() == 3) {
			Intent intent = new Intent(this.screen,SearchStockScreen.class);
			this.screen.startActivity(intent);
		} else if (((Integer)v.getTag()).intValue() == 2) {
			this.screen.initData();
		}
		return result;
	}

}
