package com.android.dazhihui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.android.dazhihui.action.MY_STOCK_CHANGED": the own-stock list changed elsewhere, so
 * the fragment's add/delete button is redrawn for the shown stock.
 */
class MyStockChangeReceiver extends BroadcastReceiver {

    final KlineChartFragment fragment;

    MyStockChangeReceiver(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateAddImg();
    }
}
