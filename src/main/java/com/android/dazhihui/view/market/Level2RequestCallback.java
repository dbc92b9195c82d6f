package com.android.dazhihui.view.market;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.pribevik.supportlib.util.Logger;

/**
 * The first Level-2 reply of the minute chart: it is shown, and the same request then repeats
 * every refresh interval under "Update_5_Level".
 */
class Level2RequestCallback implements MarketViewActivity.DataListener {
    private final MarketViewActivity activity;
    private final TradeRequest request;

    Level2RequestCallback(MarketViewActivity activity, TradeRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(NetResponse resp) {
        activity.handleLevelResponse(resp);
        HqRequestManager.getInstance().startAutoRequest(activity, request,
                new Level2RefreshCallback(activity, activity), "Update_5_Level", AppConfig.refreshSeconds * 1000);
    }

    @Override
    public void onMessage(String message) {
        Logger.error("MarketViewActivity", "mktLevel2 request failed: " + message);
    }
}
