/*
 * Opens the fund-account application form for the company confirmed in the dialog. The company
 * code goes under "cid" and its name under "cname".
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 开户确认信息的确定键：到该基金公司（accountNo 为 1115 代码，seat 为 1089 名称）的开户申请页。
 */
class ConfirmInfoListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;
    private final String accountNo;
    private final String seat;

    ConfirmInfoListener(OTCMenu menu, String accountNo, String seat) {
        this.menu = menu;
        this.accountNo = accountNo;
        this.seat = seat;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is already closed when the screen switches to
        // FundOpenForm.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("cid", this.accountNo);
        bundle.putString("cname", this.seat);
        this.menu.changeTo(FundOpenForm.class, bundle);
    }
}
