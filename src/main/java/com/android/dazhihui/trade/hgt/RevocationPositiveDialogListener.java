package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 撤单提示的“确定”：发出所选委托的撤单。
 */
class RevocationPositiveDialogListener implements DialogInterface.OnClickListener {
    final Revocation revocation;

    RevocationPositiveDialogListener(Revocation revocation) {
        this.revocation = revocation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        revocation.sendTable();
    }
}
