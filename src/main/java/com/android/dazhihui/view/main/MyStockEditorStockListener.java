/*
 * Same reaction on MyStockEditorScreen: a non-empty Globe.vecFreeStock is copied into
 * mBackupMyStocks and the valid-stock state is reset. mRefreshNow is set even when the list is
 * null or empty.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver.OnMyStockChangedListener;

class MyStockEditorStockListener implements OnMyStockChangedListener {
    final MyStockEditorScreen screen;

    MyStockEditorStockListener(MyStockEditorScreen myStockEditorScreen) {
        this.screen = myStockEditorScreen;
    }

    public void onMyStockChanged() {
        if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() > 0) {
            this.screen.mBackupMyStocks = (String[]) Globe.vecFreeStock.toArray(new String[Globe.vecFreeStock.size()]);
            this.screen.resetValidStockState();
        }
        this.screen.mRefreshNow = true;
    }
}
