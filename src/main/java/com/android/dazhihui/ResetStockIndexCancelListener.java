/*
 * Cancel handler that sets the global Globe.StockInfo_Index to -1; ResetStockIndexClickListener
 * applies the same reset on a button click.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 对话框取消时，置空最后股票序号
 */
class ResetStockIndexCancelListener implements DialogInterface.OnCancelListener {
    final WindowsManager windowsManager;

    ResetStockIndexCancelListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Globe.StockInfo_Index = -1;
    }
}
