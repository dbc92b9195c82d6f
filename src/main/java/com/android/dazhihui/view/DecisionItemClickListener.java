/*
 * Maps a tap on the DecisionSystem menu to a target screen, choosing first by position and then by
 * system.mMode. Position 0 always opens CsyExpectedScreen after recording a user action. Every
 * other entry opens only when Functions.LimitCheck passes for that entry's number; otherwise
 * nothing happens. Modes 1001 and 1004 have the stock pond entry at position 1, so each target
 * shared with modes 1002 and 1003 sits one position later in those modes.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.util.Functions;

class DecisionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	//all outer variables
	final DecisionSystem system;
	
	DecisionItemClickListener(DecisionSystem decisionSystem) {
		this.system = decisionSystem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// modes 1001/1004 and 1002/1003 show different entries at the same positions
		switch (position) {
		case 0:
			Functions.statisticsUserAction("", 1051);
			system.changeTo(CsyExpectedScreen.class);
			break;
		case 1:
			if (system.mMode == 1001 || system.mMode == 1004) {
				if (Functions.LimitCheck(11, system)) {
					if (Globe.hasShownStockPondWarn == 0) {
						// While Globe.hasShownStockPondWarn is 0, a null or empty body sets
						// sendAgain and calls send() instead of showing anything. A non-empty body
						// opens WarnActivity with type 101 plus this body and title.
						if (system.body == null || system.body.length() == 0) {
							system.sendAgain = true;
							system.send();
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("type", 101);
							bundle.putString("body", system.body);
							bundle.putString("title", system.title);
							Intent intent = new Intent();
							intent.putExtras(bundle);
							intent.setClass(system, WarnActivity.class);
							WarnActivity.setInstance(system);
							system.startActivity(intent);
						}
					} else {
						// Once hasShownStockPondWarn is non-zero, the warning is skipped and
						// StockPondScreen opens directly.
						system.changeTo(StockPondScreen.class);
					}
				}
			} else if (system.mMode == 1002 || system.mMode == 1003) {
				if (Functions.LimitCheck(12, system)) {
					Bundle bundle = new Bundle();
					system.changeTo(Level2RankingScreen.class, bundle);
				}
			}
			break;
		case 2:
			if (system.mMode == 1001 || system.mMode == 1004) {
				if (Functions.LimitCheck(12, system)) {
					Bundle bundle = new Bundle();
					system.changeTo(Level2RankingScreen.class, bundle);
				}
			} else if (system.mMode == 1002 || system.mMode == 1003) {
				if (Functions.LimitCheck(4, system)) {
					Bundle bundle = new Bundle();
					system.changeTo(PartstaticScreen.class, bundle);
				}
			}
			break;
		case 3:
			if (system.mMode == 1001 || system.mMode == 1004) {
				if (Functions.LimitCheck(4, system)) {
					Bundle bundle = new Bundle();
					system.changeTo(PartstaticScreen.class, bundle);
				}
			} else if (system.mMode == 1002 || system.mMode == 1003) {
				if (Functions.LimitCheck(12, system)) {
					Bundle bundle = new Bundle();
					// SVListScreen receives screenId 4200 with type and region 0, the same bundle
					// that position 4 sends in modes 1001 and 1004.
					bundle.putInt("screenId", 4200);
					bundle.putInt("type", 0x00);
					bundle.putInt("region", 0x00);
					system.changeTo(SVListScreen.class, bundle);
				}
			}
			break;
		case 4:
			if (system.mMode == 1001 || system.mMode == 1004) {
				if (Functions.LimitCheck(12, system)) {
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 4200);
					bundle.putInt("type", 0x00);
					bundle.putInt("region", 0x00);
					system.changeTo(SVListScreen.class, bundle);
				}
			} else if (system.mMode == 1003) {
				if (Functions.LimitCheck(13, system)) {
					Bundle bundle = new Bundle();
					bundle.putString("nexturl", "http://news.example/wap/news/ztjk/index.html");
					system.changeTo(BrowserScreen.class, bundle);
				}
			}
			break;
		case 5:
			// Only mode 1001 acts at position 5; in mode 1004 a tap here does nothing.
			if (system.mMode == 1001) {
				if (Functions.LimitCheck(13, system)) {
					Bundle bundle = new Bundle();
					bundle.putString("nexturl", "http://news.example/wap/news/ztjk/index.html");
					system.changeTo(BrowserScreen.class, bundle);
				}
			}
			break;
		default:
			break;
		}
	}
	
}
