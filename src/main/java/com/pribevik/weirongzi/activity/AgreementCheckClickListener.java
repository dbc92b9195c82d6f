/*
 * Guards the confirm button of the agreement dialog, so a click only goes ahead when the given
 * check box is ticked. An unticked box gets a short toast asking the user to read and tick the
 * agreements. A ticked box hands the dialog and the agreement id and name to the activity's
 * confirmSupplement.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * 小协议勾选确认监听器
 */
class AgreementCheckClickListener implements View.OnClickListener {

    final LoanSupplementActivity activity;
    private final CheckBox checkBox;
    private final Dialog dialog;
    private final String agreementId;
    private final String agreementName;

    AgreementCheckClickListener(LoanSupplementActivity activity, CheckBox checkBox, Dialog dialog,
                                String agreementId, String agreementName) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.agreementId = agreementId;
        this.agreementName = agreementName;
    }

    @Override
    public void onClick(View view) {
        if (!checkBox.isChecked()) {
            Toast.makeText(activity, "请先阅读微融资相关协议并勾选", Toast.LENGTH_SHORT).show();
        } else {
            activity.confirmSupplement(dialog, agreementId, agreementName);
        }
    }
}
