/*
 * Closes the dialog it was built with whenever the bound view is clicked, and does nothing else.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 通用Dialog取消监听器
 */
class DialogDismissClickListener implements View.OnClickListener {

    final LoanSupplementActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener(LoanSupplementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
