/*
 * Opens the stock search screen, with searchType 1 in its Bundle, when the add button is tapped;
 * taps on any other view id do nothing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.obravan.dazhihui.R;

class AddWarnClickListener implements View.OnClickListener
{
	final MessageWarnScreen screen;

	AddWarnClickListener(MessageWarnScreen messageWarnScreen) {
		screen = messageWarnScreen;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_warn_set: // 添加
			Bundle bundle = new Bundle();
			bundle.putInt("searchType", 1);
			screen.changeTo(SearchStockScreen.class, bundle);
			return;
		}
	}
}
