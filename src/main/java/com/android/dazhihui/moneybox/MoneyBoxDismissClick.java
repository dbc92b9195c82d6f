/*
 * Click listener that dismisses its MoneyBoxDialog and does nothing else.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//取消点击
class MoneyBoxDismissClick implements View.OnClickListener{
    private final MoneyBoxDialog dialog;

    MoneyBoxDismissClick(MoneyBoxDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
