package com.android.dazhihui.view.market;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * The result of the Level-2 right check with the SMS code: when granted, the screen asks for the
 * Level-2 quotes on its next resume; otherwise the server's message shows.
 */
class MobileVerifyCallback implements Level2PurchaseApi.VerifyCallback {
    private final MarketViewActivity activity;

    MobileVerifyCallback(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(boolean granted, String message) {
        activity.needsLevel2Refresh = granted;
        if (!granted && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
