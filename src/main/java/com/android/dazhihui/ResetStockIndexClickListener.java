/*
 * Button handler that stores -1 in Globe.StockInfo_Index whichever button was pressed, the same
 * reset the cancel listener applies.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 置空最后股票序号
 */
class ResetStockIndexClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    ResetStockIndexClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Globe.StockInfo_Index = -1;
    }
}
