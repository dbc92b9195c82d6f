/*
 * Maps each position of the main menu to a screen. Positions 0 to 11 switch to a fixed screen,
 * some with a screenId in the bundle, and any other position does nothing. Two positions decide at
 * tap time: position 7 picks a DecisionSystem screenId from two global flags, and position 10
 * routes into trading based on the stored mobile account and the trade login state.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;

class MainMenuClickListener implements AdapterView.OnItemClickListener {
    final MainScreen screen;

    MainMenuClickListener(MainScreen mainscreen) {
        screen = mainscreen;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        switch (i) {
        case 0:
            screen.changeTo(StockMineListScreen.class);
            return;
        case 1:
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 1110);
            screen.changeTo(StockListScreen.class, bundle);
            return;
        case 2:
            Bundle bundle1 = new Bundle();
            screen.changeTo(CashRankingScreen.class, bundle1);
            return;
        case 3:
            Bundle bundle2 = new Bundle();
            bundle2.putInt("screenId", 20101);
            screen.changeTo(StockListScreen.class, bundle2);
            return;
        case 4:
            screen.changeTo(InLandMarket.class);
            return;
        case 5:
            screen.changeTo(InternationMarket.class);
            return;
        case 6:
            Bundle bundle3 = new Bundle();
            bundle3.putInt("screenId", 4500);
            screen.changeTo(StockRegionListScreen.class, bundle3);
            return;
        case 7:
            // The flag is reset first so that a cleared bit turns it off even if an earlier tap
            // set it; for example, limits = 8192 (1 << 13) gives (8192 >>> 13) & 1 = 1 and sets it
            // true.
            Globe.canShowFXJ = false;
            // bit 13 of the permission flags enables the FXJ view
            if ((int)((Globe.limits >>> 13) & 1L) == 1)
                Globe.canShowFXJ = true;
            Bundle bundle4 = new Bundle();
            // Each of the four flag combinations gets its own screenId; for example, stock pond
            // off with FXJ on gives 1003, and both off gives 1002.
            if (Globe.canShowStockPond && Globe.canShowFXJ)
                bundle4.putInt("screenId", 1001);
            else
            if (!Globe.canShowStockPond && Globe.canShowFXJ)
                bundle4.putInt("screenId", 1003);
            else
            if (Globe.canShowStockPond && !Globe.canShowFXJ)
                bundle4.putInt("screenId", 1004);
            else
                bundle4.putInt("screenId", 1002);
            screen.changeTo(DecisionSystem.class, bundle4);
            return;
        case 8:
            screen.changeTo(MessageWarnScreen.class);
            return;
        case 9:
            screen.changeTo(NewsList.class);
            return;
        case 10:
            // Trading needs a stored mobile account: a null or empty array, or an empty first
            // entry, shows the unverified tip instead. With an account, a logged-out user goes
            // through enterTrade, and a logged-in one lands on the margin menu when sCurrLoginType
            // is 2, otherwise on the general trade menu.
            if (Storage.MOBILE_ACCOUNT != null && Storage.MOBILE_ACCOUNT.length != 0 && !Storage.MOBILE_ACCOUNT[0].equals(""))
                if (!TradeHelper.getTradeLoginState())
                    TradeHelper.enterTrade(screen);
                else
                if (TradeLogin.sCurrLoginType == 2)
                    screen.changeTo(MarginMenuGeneral.class);
                else
                    screen.changeTo(TradeMenuGeneral.class);
            else
                screen.showMobileUnVerifyTip("SynchCodes");
            return;
        case 11:
            screen.changeTo(SettingScreen.class);
            return;
        default:
            return;
        }
    }
}
