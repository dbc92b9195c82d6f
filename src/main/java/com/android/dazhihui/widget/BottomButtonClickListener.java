/*
 * Dispatches taps on the five bottom buttons btnele_btn1 to btnele_btn5 for the host screen held
 * in BottomButton.application. Buttons 1 to 3 clear other screens and open MainScreen,
 * CashRankingScreen or StockMineListScreen, and button 5 opens NewMainScreen. Button 4 chooses its
 * path from the host type, the stored mobile account, the trade login state and the login type.
 */
package com.android.dazhihui.widget;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.RemoveAccount;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

class BottomButtonClickListener implements View.OnClickListener {

	final BottomButton bottomButton;

	BottomButtonClickListener(BottomButton bottomButton) {
		this.bottomButton = bottomButton;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A MainScreen host acts in place through doActionWidth(1) instead of switching screens.
		case R.id.btnele_btn1:
			// 行情
			if (bottomButton.application instanceof MainScreen) {
				((MainScreen) bottomButton.application).doActionWidth(1);
			} else {
				// Any exception below falls back to clearing all screens and starting a fresh
				// MainScreen with type 0.
				try {
					((WindowsManager) bottomButton.application)
							.removeScreenWithoutId(1000);
                    // A MainScreen found by Functions.findMainMenu is reused; otherwise a new one
                    // starts with type 0, and Globe.mStartActivity is set to 1000 before the
                    // switch.
                    MainScreen mainMenu = Functions.findMainMenu();
					if (mainMenu != null) {
						mainMenu.doActionWidth(1);
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						Globe.mStartActivity = 1000;
						WindowsManager.changeTo(bottomButton.application,
								MainScreen.class, bundle);
						Functions.removeAllScreen();
					}
				} catch (Exception ex) {
					Functions.removeAllScreen();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					WindowsManager.changeTo(bottomButton.application,
							MainScreen.class, bundle);
				}
			}
			break;
		case R.id.btnele_btn2:
			// 财经
			((WindowsManager) bottomButton.application)
					.removeScreenWithoutId(1000);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 20000);
			WindowsManager.changeTo(bottomButton.application,
					CashRankingScreen.class, bundle);
			break;
		case R.id.btnele_btn3:
			// 自选
			((WindowsManager) bottomButton.application)
					.removeScreenWithoutId(1000);
			WindowsManager.changeTo(bottomButton.application,
					StockMineListScreen.class);
			break;
		// A TradeLogin or RemoveAccount host makes this button do nothing.
		case R.id.btnele_btn4:
			// 交易
			if (bottomButton.application instanceof TradeLogin
					|| (bottomButton.application instanceof RemoveAccount))
				break;
			// On MinuteScreen or KlineScreen, the button opens popup type 2 instead of entering
			// trade.
			if (bottomButton.application instanceof MinuteScreen
					|| (bottomButton.application instanceof KlineScreen)) {
				((WindowsManager) bottomButton.application)
						.openPopupwinWithType(2);
			} else {
				// 判断交易码是否存在
				if (Storage.MOBILE_ACCOUNT == null
						|| Storage.MOBILE_ACCOUNT.length == 0
						|| Storage.MOBILE_ACCOUNT[0].equals("")) {
					((WindowsManager) bottomButton.application)
							.showMobileUnVerifyTip("SynchCodes");
					// Without a non-empty first mobile account, the tip is shown and login is
					// never attempted.
					return;
				}
				// Logged-in users reach MarginMenuGeneral when sCurrLoginType is 2, and
				// TradeMenuGeneral otherwise.
				if (!TradeHelper.getTradeLoginState()) {
					// 未登录
					TradeHelper
							.enterTrade((WindowsManager) bottomButton.application);

				} else {
					// 已登录
					if (TradeLogin.sCurrLoginType == 2) {
						// 信用交易
						((WindowsManager) bottomButton.application)
								.changeTo(MarginMenuGeneral.class);
					} else {
						// 普通交易
						((WindowsManager) bottomButton.application)
								.changeTo(TradeMenuGeneral.class);
					}
				}
			}
			break;
		// Unlike buttons 1 to 3, this button switches without removing other screens.
		case R.id.btnele_btn5:
			// 信息
            WindowsManager.changeTo(bottomButton.application,
					NewMainScreen.class);
			break;
		default:
			break;
		}
	}

}
