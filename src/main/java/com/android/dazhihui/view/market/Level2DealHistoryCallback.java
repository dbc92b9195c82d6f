/*
 * Parses a Level-2 deal history reply and gives the page to the screen's Level-2 adapter, which
 * then shows only that page.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.view.market.data.DealHistoryStore;

import java.util.List;

/** A page of the Level-2 deal history (record 22917), shown beside the deals. */
class Level2DealHistoryCallback extends NetworkCallback {
    private final Level2MoreDealHistoryActivity activity;
    private final WindowsManager screen;

    Level2DealHistoryCallback(Level2MoreDealHistoryActivity activity, WindowsManager screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    protected void onResult(NetResponse response) {
        List<DealHistoryStore.DealRecord> page = DealHistoryStore.parse(response.getData(22917));
        // An empty page still goes through and empties the side list; only a null parse result or
        // a finishing screen is skipped. Errors are dropped without any message.
        if (!screen.isFinishing() && page != null) {
            activity.level2Adapter.setRecords(page);
        }
    }

    @Override
    protected void onError(Exception e) {
    }
}
