/*
 * Handles taps on the minute screen's header, choosing an action by the integer tag on the tapped
 * child. Tag 0 goes back, 3 records a user action and opens stock search, and 6 opens the warning
 * editor for the current stock. Other tags are ignored, and the tap is reported as handled in
 * every case.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomHeader;

class MinuteScreenHeaderClickListener implements CustomHeader.OnChildClickedListener {

	final MinuteScreen screen;

	MinuteScreenHeaderClickListener(MinuteScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean OnChildClick(View v) {
		// The tag must be a non-null Integer, otherwise this unboxing cast throws.
		int i = (Integer) v.getTag();
		switch (i) {
		case 0:
			screen.backOperation();
			break;
		case 3: {
			Functions.statisticsUserAction(screen.stockCode, 1214);
			Intent intent = new Intent(screen, SearchStockScreen.class);
			screen.startActivity(intent);
			break;
		}
		case 6: {
			Bundle bun = new Bundle();
			// A result of zero or more is the index of this code's entry in Globe.sWarningSets:
			// screenId 8002 is sent and that entry is stored in Globe.warningItem first. A
			// negative result sends 8001.
			int warnPosition = Functions.isExistWarnCode(screen.stockCode);
			if (warnPosition >= 0) { // 存在

				bun.putInt("screenId", 8002);
				Globe.warningItem = Globe.sWarningSets.get(warnPosition);

			} else { // 不存在
				bun.putInt("screenId", 8001);
			}
			bun.putString("name", screen.stockName);
			bun.putString("code", screen.stockCode);
			screen.changeTo(AddWarningScreen.class, bun);
			break;
		}
		}
		return true;
	}
}
