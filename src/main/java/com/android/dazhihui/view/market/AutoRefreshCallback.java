/*
 * Handles each reply of the deal-history poll. Record 2941 is parsed into deal records, and these
 * are handed to the adapter's model only while the screen is still open and the parse gave a list.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.view.market.data.DealHistoryStore;

import java.util.List;

/** The newest deals of a poll (record 2941): those not listed yet go to the top. */
class AutoRefreshCallback extends NetworkCallback {
    private final Level2MoreDealHistoryActivity activity;
    private final WindowsManager screen;

    AutoRefreshCallback(Level2MoreDealHistoryActivity activity, WindowsManager screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    protected void onResult(NetResponse response) {
        List<DealHistoryStore.DealRecord> newest = DealHistoryStore.parse(response.getData(2941));
        // A poll reply can arrive after the screen started closing; the list is then left
        // untouched. A null parse means there is nothing to add.
        if (!screen.isFinishing() && newest != null) {
            activity.dealAdapter.model.addNewer(newest);
        }
    }

    /**
     * Failed polls are dropped. AutoRefreshRunnable keeps posting itself every 3 s, so the next
     * poll tries again.
     */
    @Override
    protected void onError(Exception e) {
    }
}
