/*
 * Click listener that dismisses the given MoneyBoxDialog and leaves the FundHome screen open.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//取消点击
class FundHomeDismissClick implements View.OnClickListener{
    final FundHome home;

    FundHomeDismissClick(FundHome home,MoneyBoxDialog dialog){
        this.home = home;
        this.dialog = dialog;
    }

    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
