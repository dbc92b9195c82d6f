package com.android.dazhihui.view.market;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;

/**
 * The reply of the one-shot Level-2 request, handed to the listener of the request while the
 * screen lives; a failure goes to it as a message.
 */
class Level2Callback extends NetworkCallback {
    private final MarketViewActivity activity;
    private final WindowsManager screen;
    private final MarketViewActivity.DataListener listener;

    Level2Callback(MarketViewActivity activity, WindowsManager screen, MarketViewActivity.DataListener listener) {
        this.activity = activity;
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    protected void onResult(NetResponse response) {
        screen.dismissNetLoadingDialog();
        if (!activity.isFinishing()) {
            listener.onResponse(response);
        }
    }

    @Override
    protected void onError(Exception e) {
        screen.dismissNetLoadingDialog();
        if (!activity.isFinishing()) {
            listener.onMessage(e.getMessage());
        }
    }
}
