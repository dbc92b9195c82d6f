package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.util.Functions;

/**
 * "确定要退出程序吗？" confirmed on the mobile registration screen: every screen is closed and
 * the process ends.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final InitVerifedBySmsPwd owner;

    ExitConfirmListener(InitVerifedBySmsPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Functions.removeAllScreen();
        owner.finish();
        Functions.killProcess();
    }
}
