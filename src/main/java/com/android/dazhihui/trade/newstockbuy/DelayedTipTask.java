/*
 * Runs after a delay on the subscription screen; when it fires, it asks whether to open the
 * instructions page in the in-app browser.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.view.BrowserScreen;

/**
 * Shown once, a second after new-share subscription first opens: offers the subscription
 * instructions (the same page as the title's help button).
 */
class DelayedTipTask implements Runnable {
    final NewStockBuyEx screen;

    DelayedTipTask(NewStockBuyEx screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The delay can outlast the screen, and a dialog on a finishing activity has no usable
        // window, so the tip is skipped then.
        if (screen.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(screen).setTitle("提示信息").setMessage("申购新股前，请先阅读新股申购说明。")
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("names", " ");
                        bundle.putString("nexturl", "http://dl.app.example/help/xgsg/index.html");
                        // Opens the browser screen with the two extras above; 取消 only closes the
                        // dialog and nothing else happens.
                        screen.changeTo(BrowserScreen.class, bundle);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
