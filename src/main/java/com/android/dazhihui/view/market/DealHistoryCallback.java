/*
 * Handles a reply that carries a page of older deals. The parsed records are appended to the
 * more-deals model, and the screen's dealOffset grows by their count so that the following request
 * asks past them.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.view.market.data.DealHistoryStore;

import java.util.List;

/** A page of older deals (record 2941): added at the end, and the next page starts after it. */
class DealHistoryCallback extends NetworkCallback {
    private final Level2MoreDealHistoryActivity activity;
    private final WindowsManager screen;

    DealHistoryCallback(Level2MoreDealHistoryActivity activity, WindowsManager screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    protected void onResult(NetResponse response) {
        List<DealHistoryStore.DealRecord> page = DealHistoryStore.parse(response.getData(2941));
        // A null or empty page changes nothing, so the offset stays where it was and the same page
        // is asked for again next time; a finishing screen is also left alone.
        if (screen.isFinishing() || page == null || page.isEmpty()) {
            return;
        }
        activity.dealAdapter.model.appendOlder(page);
        // Example: with an offset of 40, a page of 20 records moves the offset to 60.
        activity.dealOffset += page.size();
    }

    @Override
    protected void onError(Exception e) {
    }
}
