/*
 * Dispatches header buttons on the morning-post list screen by tag: 0 finishes the screen and
 * reports the click handled, 3 starts SearchStockScreen, 2 calls initData to reload.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class MorningPostHeaderListener implements OnChildClickedListener {

	final MorningPostScreen screen;
	MorningPostHeaderListener(MorningPostScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean OnChildClick(View v) {
		boolean result = false;
		// The tag is unboxed without a check, so each header child must hold an Integer tag.
		if (((Integer)v.getTag()).intValue() == 0) {
			screen.finish();
			result = true;
		} else if (((Integer)v.getTag()).intValue() == 3) {
			Intent intent=new Intent(screen,SearchStockScreen.class);
		   screen.startActivity(intent);
		}else if (((Integer)v.getTag()).intValue() == 2) {
			screen.initData();
		}
		return result;
	}

}
