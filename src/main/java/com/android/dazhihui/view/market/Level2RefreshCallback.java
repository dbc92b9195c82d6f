/*
 * Takes each reply of the repeating Level-2 request that Level2RequestCallback starts, lets the
 * activity parse it, and redraws the tab of the current page.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;
import com.pribevik.supportlib.util.Logger;

/** Each reply of the repeating Level-2 request refreshes the levels and deals of the page. */
class Level2RefreshCallback extends NetworkCallback {
    private final MarketViewActivity activity;
    private final WindowsManager screen;

    Level2RefreshCallback(MarketViewActivity activity, WindowsManager screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    protected void onResult(NetResponse response) {
        // The activity parses the reply before the page redraws, so resetLevels shows the new
        // levels; with no current page, or once the screen is finishing, the reply is dropped.
        if (!screen.isFinishing() && activity.chartController != null) {
            activity.handleLevelResponse(response);
            activity.chartController.resetLevels();
        }
    }

    @Override
    protected void onError(Exception e) {
        // A failure does not stop the repetition, because the repeating runnable in
        // HqRequestManager posts itself again until its tag is cancelled.
        Logger.error("MarketViewActivity", "mktLevel2 refresh failed: " + e.getMessage());
    }
}
