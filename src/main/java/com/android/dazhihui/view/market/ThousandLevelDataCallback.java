/*
 * Stores each thousand-level reply in LevelTotalsStore, then refreshes the totals and the list.
 * Failures are ignored.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.view.market.data.LevelTotalsStore;

/** The thousand-level reply: the order book and its totals are shown. */
class ThousandLevelDataCallback extends NetworkCallback {
    private final ThousandLevelActivity activity;
    private final WindowsManager screen;

    ThousandLevelDataCallback(ThousandLevelActivity activity, WindowsManager screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    protected void onResult(NetResponse response) {
        // A reply that arrives while the screen is finishing is dropped, and the store keeps its
        // earlier data.
        if (screen.isFinishing()) {
            return;
        }
        // The store update must come before both refreshes, because both read from the store.
        LevelTotalsStore.getInstance().update(response);
        activity.updateTotals();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onError(Exception e) {
    }
}
