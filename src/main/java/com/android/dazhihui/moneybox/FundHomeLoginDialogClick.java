/*
 * Button listener for a login prompt on FundHome, where type chooses which goState value, 1 or 2,
 * is saved in FundsJson before TradeLogin opens.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

import com.android.dazhihui.trade.TradeLogin;

//登录弹框点击事件
class FundHomeLoginDialogClick implements View.OnClickListener{
    final FundHome home;

    FundHomeLoginDialogClick(FundHome home,int type,MoneyBoxDialog dialog){
        this.home = home;
        this.type = type;
        this.dialog = dialog;
    }

    private final int type;
    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1:
                FundsJson.goState = 1;
                home.changeTo(TradeLogin.class);
                break;
            case 2:
                FundsJson.goState = 2;
                home.changeTo(TradeLogin.class);
                break;
        }
        // Dismissal runs for every type, including values other than 1 and 2, which open nothing.
        dialog.dismiss();
    }
}
