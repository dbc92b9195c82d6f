/*
 * Handler that sets the chart page's mProcess flag to true on any message, whatever its what field
 * or payload.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

class ProcessFlagHandler extends Handler {
    final StockChartViewPage page;

    ProcessFlagHandler(StockChartViewPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        this.page.mProcess = true;
    }
}
