/*
 * Logs the user out of trading from FundDetail by opening TradeLogin, resetting the TradeHelper
 * state and then closing the detail screen.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

//登出点击
class FundDetailLogoutClick implements View.OnClickListener {
    final FundDetail detail;

    FundDetailLogoutClick(FundDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        detail.changeTo(TradeLogin.class);
        // Clears the static canHeart flag and calls done on the Protector singleton before
        // TradeHelper.clear runs.
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        detail.finish();
    }
}
