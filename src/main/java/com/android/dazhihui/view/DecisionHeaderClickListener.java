/*
 * Handles header buttons on DecisionScreen by their Integer tag: tag 0 closes the screen and tag 3
 * opens SearchStockScreen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomHeader;

class DecisionHeaderClickListener implements CustomHeader.OnChildClickedListener {
	//all outer variables
	final DecisionScreen screen;
	
	DecisionHeaderClickListener(DecisionScreen decisionScreen) {
		this.screen = decisionScreen;
	}

	@Override
	public boolean OnChildClick(View v) {
		// Each child's tag must be an Integer. Only tag 0 returns true, so tag 3 and any other tag
		// report the click as not consumed.
		if (((Integer) v.getTag()).intValue() == 0) { // 返回
			screen.finish();
			return true;
		} else if (((Integer) v.getTag()).intValue() == 3) { // 搜索
			Intent intent = new Intent(screen, SearchStockScreen.class);
			screen.startActivity(intent);
		}
		return false;
	}

}
