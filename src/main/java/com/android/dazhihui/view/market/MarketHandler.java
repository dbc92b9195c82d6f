/*
 * Passes quote-screen messages to the activity, which it holds only through a weak reference, so a
 * queued message does not keep a closed screen in memory. A chart-mode change asks for fresh data.
 * A K-line change redraws the K-line, but only when a chart exists and the current mode is not a
 * minute-type mode.
 */
package com.android.dazhihui.view.market;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.view.market.data.KlineStore;

import java.lang.ref.WeakReference;

/**
 * Messages to the quote screen: a page changed the chart mode (MSG_REQUEST_DATA), or the K-line
 * store took new bars (KlineStore.MSG_KLINE_CHANGED).
 */
class MarketHandler extends Handler {
    static final int MSG_REQUEST_DATA = 0;

    private final WeakReference<MarketViewActivity> activity;

    MarketHandler(MarketViewActivity activity) {
        this.activity = new WeakReference<MarketViewActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MarketViewActivity a = activity.get();
        // A message that arrives after the activity was collected, or while it is finishing, is
        // dropped.
        if (a == null || a.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_REQUEST_DATA:
                a.requestData();
                break;
            case KlineStore.MSG_KLINE_CHANGED:
                if (a.chartController != null && !MarketViewActivity.isMinuteTypeGroup(MarketChartController.getCurrentMode())) {
                    a.chartController.refreshKline();
                }
                break;
            default:
                break;
        }
    }
}
