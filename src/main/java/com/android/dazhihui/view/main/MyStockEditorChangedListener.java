/*
 * Reacts to a change in the saved stock list: when Globe.vecFreeStock has entries, it copies them
 * into the fragment's mBackupMyStocks array and calls resetValidStockState. It then sets
 * mRefreshNow in every case, including a null or empty list.
 */
package com.android.dazhihui.view.main;

import android.util.Log;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver.OnMyStockChangedListener;

class MyStockEditorChangedListener implements OnMyStockChangedListener {
    final MyStockEditorFragment fragment;

    MyStockEditorChangedListener(MyStockEditorFragment myStockEditorFragment) {
        this.fragment = myStockEditorFragment;
    }

    public void onMyStockChanged() {
        Log.e("zlx", "MyStockEditor");
        if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() > 0) {
            this.fragment.mBackupMyStocks = Globe.vecFreeStock.toArray(new String[Globe.vecFreeStock.size()]);
            this.fragment.resetValidStockState();
        }
        this.fragment.mRefreshNow = true;
    }
}
