package com.android.dazhihui.view.market;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * The buy button. Hong Kong Connect codes ("HH") ask for the channel first. Without a trade login
 * the buy is remembered and the login opened (replayed on return); with a margin login the user is
 * asked to switch; otherwise the buy order screen opens for the code.
 */
class BuyListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    BuyListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        trade(activity, true);
    }

    static void trade(MarketViewActivity activity, boolean buy) {
        String code = activity.stock.getCode();
        if (code.startsWith("HH")) {
            activity.showTradeMethodDialog(buy ? 0 : 1);
            return;
        }
        if (!TradeHelper.isLoggedIn()) {
            TradeConfig2.tradeMode = 0;
            TradeConfig2.stockCode = code;
            TradeConfig2.fastTradeLogin = true;
            activity.setPendingTradeAction(buy);
            activity.checkTradeLogin();
            return;
        }
        if (TradeLogin.sCurrLoginType == 2) {
            activity.showTradeConfirm("您已登录信用交易账户，是否切换退出");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", buy ? 0 : 1);
        bundle.putString("scode", code.substring(2));
        activity.changeTo(Entrust.class, bundle);
    }
}
