/*
 * Finishes the FundHome screen it holds when the bound view is clicked.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//关闭点击
class FundHomeCloseClick implements View.OnClickListener{
    final FundHome home;

    FundHomeCloseClick(FundHome home){
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.finish();
    }
}
