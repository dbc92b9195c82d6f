/*
 * Dialog button listener for the fund user state prompt on FundHome; type 1 saves goState 3 in
 * FundsJson and opens TradeLogin.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

import com.android.dazhihui.trade.TradeLogin;

//基金用户状态弹框点击事件
class FundHomeStateDialogClick implements View.OnClickListener{
    final FundHome home;

    FundHomeStateDialogClick(FundHome home,int type,MoneyBoxDialog dialog){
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
                FundsJson.goState = 3;
                home.changeTo(TradeLogin.class);
                break;
        }
        // Runs for any type, so every type other than 1 only closes the dialog.
        dialog.dismiss();
    }
}
