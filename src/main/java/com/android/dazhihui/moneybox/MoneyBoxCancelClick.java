/*
 * Dismisses the MoneyBoxDialog passed to its constructor when the bound view is clicked.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

class MoneyBoxCancelClick implements View.OnClickListener {
    private final MoneyBoxDialog dialog;

    MoneyBoxCancelClick(MoneyBoxDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
