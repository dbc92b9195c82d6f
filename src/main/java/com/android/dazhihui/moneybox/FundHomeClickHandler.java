/*
 * Routes clicks from three FundHome views by comparing the clicked view against each one. The
 * banner image opens a web page, button1 leads to fund redemption and button2 leads to trading,
 * and each button is gated by a login check. Any other view falls through with no effect.
 */
package com.android.dazhihui.moneybox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.main.SettingChildScreen;

//按钮点击
class FundHomeClickHandler implements View.OnClickListener {
    final FundHome home;

    FundHomeClickHandler(FundHome home){
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        if (v == home.imageView1) {
            // If FundsJson has no page URL the click is ignored; otherwise the URL goes to
            // BrowserScreen under the key nexturl.
            if (FundsJson.pageUrl != null) {
                Bundle bundle = new Bundle();
                bundle.putString("nexturl", FundsJson.pageUrl);
                home.changeTo(BrowserScreen.class, bundle);
            }
        } else if (v == home.button1) {  //赎回
            if (TradeHelper.hasLogined()) {
                home.changeTo(FundRedemption.class);
            } else {
                // Without a trade login, navigation happens only when showInfo(2) returns true,
                // and goState 2 is stored in FundsJson before TradeLogin opens.
                if(home.showInfo(2)) {
                    FundsJson.goState = 2;
                    home.changeTo(TradeLogin.class);
                }
            }
            // Recorded on every button1 click, whether or not any screen was opened.
            Functions.statisticsUserAction("", 1167);
        } else if (v == home.button2) { // 切换到交易
            // Checks the Globe login rather than the TradeHelper trade login that button1 uses;
            // when it fails, SettingChildScreen opens with screenType 1.
            if (Globe.isLogined()) {
                home.goTrade();
            } else {
                Intent intent = new Intent(home, SettingChildScreen.class);
                intent.putExtra("screenType", 1);
                home.startActivity(intent);
            }
            //主要业务流程：委托交易
            Functions.statisticsUserAction("", 1166);
        }
    }
}
