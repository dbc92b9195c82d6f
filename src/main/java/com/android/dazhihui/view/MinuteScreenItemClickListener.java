/*
 * Dispatches taps on the minute screen's item list, where the same position means a different
 * action for each kind of security. The stock code's "HK" prefix is tested first, then
 * screen.type, and for type 0 the market from Functions.getMarket also decides the branch. Each
 * branch has its own menu order, so position 2 may share, open a linkage fragment or open detail
 * information. Actions are refreshing the visible content, opening the warning editor, switching
 * the screen's frame to a fragment with name, code and type in a bundle, or sharing. In the final
 * branch every position refreshes.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.main.PankouInformationFragment;
import com.android.dazhihui.view.main.PlateLinkageFragment;

class MinuteScreenItemClickListener implements AdapterView.OnItemClickListener {

	final MinuteScreen screen;

	MinuteScreenItemClickListener(MinuteScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {

		// Computed for every tap but only consulted by the type 0 branch; a type 0 code whose
		// market is neither 0 nor 1 falls through to the final branch.
		int temp = Functions.getMarket(screen.stockCode);

		Bundle bun = new Bundle();
		// Tested before any type check, so a code starting with "HK" takes this three-item menu
		// whatever its type.
		if (screen.stockCode.startsWith("HK")) {
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] HK");
		switch (position) {
		case 0: {

			// Unlike the later branches this does not consult mIsMinute; it refreshes the minute
			// fragment on page 0 and the kline fragment on any other page.
			if (screen.getCurIndex() == 0) {
				screen.mMinuteFragment.refresh();
			} else {
				screen.mKlineFragment.refresh();
			}
			}
			break;
		case 1: {
			int warnPosition1 = Functions.isExistWarnCode(screen.stockCode);

			// An index of zero or more selects screenId 8002 and stores that set entry in
			// Globe.warningItem, while a negative result selects 8001; the same rule repeats in
			// the other warning cases below.
			if (warnPosition1 >= 0) { // 存在

				bun.putInt("screenId", 8002);
				Globe.warningItem = Globe.sWarningSets.get(warnPosition1);
			} else { // 不存在
				bun.putInt("screenId", 8001);
			}
			bun.putString("name", screen.stockName);
			bun.putString("code", screen.stockCode);
			screen.changeTo(AddWarningScreen.class, bun);
			break;
			}
		case 2:
			screen.shareScreen();
			break;
		}
		} else if (screen.type == 1 || screen.type == 16) {
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] STOCK & B");
			switch (position) {
			case 0: {

				// When mIsMinute is false the refresh goes to mCurrentFragment instead of either
				// chart fragment.
				if (screen.mIsMinute) {
					if (screen.getCurIndex() == 0) {
						screen.mMinuteFragment.refresh();
					} else {
						screen.mKlineFragment.refresh();
					}
				} else {
					screen.mCurrentFragment.refresh();
				}
			}
				break;
			case 1: {
				int warnPosition = Functions.isExistWarnCode(screen.stockCode);

				if (warnPosition >= 0) { // 存在
					Globe.warningItem = Globe.sWarningSets.get(warnPosition);
					bun.putInt("screenId", 8002);
				} else { // 不存在
					bun.putInt("screenId", 8001);
				}
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				screen.changeTo(AddWarningScreen.class, bun);
			}
				break;
			case 2:
				// The switchFrame cases all build the same name, code and type bundle; only the
				// fragment class differs by position.
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(PlateLinkageFragment.class, bun);
				break;
			case 3:
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(PankouInformationFragment.class, bun);
				break;
			case 4:
				// Records user action 1156 before showing the F10 fragment.
				Functions.statisticsUserAction(screen.stockCode, 1156);
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(StockF10Fragment.class, bun);
				break;
			case 5:
				screen.shareScreen();
				break;
			}
		} else if (screen.type == 0 && (temp == 0 || temp == 1)) {
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] INDEX");
			switch (position) {
			case 0: {

				if (screen.mIsMinute) {
					if (screen.getCurIndex() == 0) {
						screen.mMinuteFragment.refresh();
					} else {
						screen.mKlineFragment.refresh();
					}
				} else {
					screen.mCurrentFragment.refresh();
				}
			}
				break;
			case 1: {
				int warnPosition2 = Functions.isExistWarnCode(screen.stockCode);

				if (warnPosition2 >= 0) { // 存在
					bun.putInt("screenId", 8002);
					Globe.warningItem = Globe.sWarningSets.get(warnPosition2);
				} else { // 不存在
					bun.putInt("screenId", 8001);
				}
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				screen.changeTo(AddWarningScreen.class, bun);
				break;
			}
			case 2:
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(PankouInformationFragment.class, bun);
				break;
			case 3:
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(ContributeFragment.class, bun);
				break;
			case 4:
				screen.shareScreen();
				break;
			}
		} else if (screen.type == 6 || screen.type == 3 || screen.type == 12 || screen.type == 18
				|| screen.type == 15 || screen.type == 2 || screen.type == 10 || screen.type == 11) {
			// These eight type values share a three-item menu with no warning entry: position 1
			// opens PankouInformationFragment and position 2 shares.
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] MONEY arg2 = " + position);
			switch (position) {
			case 0: {
				Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] MONEY--0");

				if (screen.mIsMinute) {
					if (screen.getCurIndex() == 0) {
						screen.mMinuteFragment.refresh();
					} else {
						screen.mKlineFragment.refresh();
					}
				} else {
					screen.mCurrentFragment.refresh();
				}
			}
				break;

			case 1: {
				Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] MONEY--1");
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(PankouInformationFragment.class, bun);
			}
				break;


			case 2: {
				Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] MONEY--3");
				screen.shareScreen();
			}
				break;
			}
		} else if (screen.type == 7 || screen.type == 8 || screen.type == 17) {
			// This menu puts StockF10Fragment at position 1 and has no warning entry.
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] FUTURE");
			switch (position) {
			case 0: {

				if (screen.mIsMinute) {
					if (screen.getCurIndex() == 0) {
						screen.mMinuteFragment.refresh();
					} else {
						screen.mKlineFragment.refresh();
					}
				} else {
					screen.mCurrentFragment.refresh();
				}
			}
				break;
			case 1:
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				bun.putInt("type", screen.type);
				screen.switchFrame(StockF10Fragment.class, bun);
				break;
			case 2:
				screen.shareScreen();
				break;
			}
		} else if (screen.type == 5) {
			// Type 5 uses the same order as the HK menu (refresh, warning, share), but its refresh
			// does check mIsMinute.
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] OPTION");
			switch (position) {
			case 0: {

				if (screen.mIsMinute) {
					if (screen.getCurIndex() == 0) {
						screen.mMinuteFragment.refresh();
					} else {
						screen.mKlineFragment.refresh();
					}
				} else {
					screen.mCurrentFragment.refresh();
				}
			}
				break;
			case 1: {
				int warnPosition1 = Functions.isExistWarnCode(screen.stockCode);

				if (warnPosition1 >= 0) { // 存在

					bun.putInt("screenId", 8002);
					Globe.warningItem = Globe.sWarningSets.get(warnPosition1);

				} else { // 不存在
					bun.putInt("screenId", 8001);
				}
				bun.putString("name", screen.stockName);
				bun.putString("code", screen.stockCode);
				screen.changeTo(AddWarningScreen.class, bun);
				break;
			}
			case 2:
				screen.shareScreen();
				break;
			}
		} else {
			// A type matched by no branch above has no position mapping, so a tap at any position
			// refreshes the visible content.
			Log.d("MinuteScreen", "xyzDebug [MinuteScreen:onItemClick] ELSE");
			if (screen.mIsMinute) {
				if (screen.getCurIndex() == 0) {
					screen.mMinuteFragment.refresh();
				} else {
					screen.mKlineFragment.refresh();
				}
			} else {
				screen.mCurrentFragment.refresh();
			}
		}
	}
}
