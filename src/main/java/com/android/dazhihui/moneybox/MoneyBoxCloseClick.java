/*
 * Click listener that only closes the MoneyBoxDialog it holds.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//取消
class MoneyBoxCloseClick implements View.OnClickListener {
    private final MoneyBoxDialog dialog;

    MoneyBoxCloseClick(MoneyBoxDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
