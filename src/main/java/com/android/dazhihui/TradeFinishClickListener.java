/*
 * Dialog button handler that closes the trade screen by calling finish on the WindowsManagerTrade
 * it was built with, whichever button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 关闭交易屏幕
 */
class TradeFinishClickListener implements DialogInterface.OnClickListener {


    final WindowsManagerTrade tradeManager;

    TradeFinishClickListener ( WindowsManagerTrade tradeManager ) {
        super();
        this.tradeManager = tradeManager;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        tradeManager.finish();
    }
}
