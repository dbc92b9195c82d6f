/*
 * Finishes the FundDetail screen it was built with whenever the view it is bound to is clicked.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//取消点击
class FundDetailCloseClick implements View.OnClickListener {
    final FundDetail detail;

    FundDetailCloseClick(FundDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        detail.finish();
    }
}
