/*
 * Handles a dialog button press by passing the dialog and true to the page's setDialogShowing,
 * then dismissing the dialog.
 */
package com.pribevik.weirongzi.activity;

import android.content.DialogInterface;

/**
 * 弹框点击关闭事件
 */
class ApplyFinancingOneDialogListener implements  DialogInterface.OnClickListener {
    private final ApplyFinancingOneActivity activity;

    ApplyFinancingOneDialogListener(ApplyFinancingOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setDialogShowing(dialog, true);
        dialog.dismiss();
    }
}
