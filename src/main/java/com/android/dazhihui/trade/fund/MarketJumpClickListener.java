/*
 * Switches the activity to BrowserScreen, passing the fund market URL from FormatUtils and
 * api_type 11 in the Bundle.
 */
package com.android.dazhihui.trade.fund;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.view.BrowserScreen;

/**
 * The list footer opens the fund market page.
 */
class MarketJumpClickListener implements View.OnClickListener {
    final FundMainActivity activity;

    MarketJumpClickListener(FundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("api_type", 11);
        // Read from the public static field at click time, so a changed fundMarketUrl is used.
        bundle.putString("nexturl", FormatUtils.fundMarketUrl);
        activity.changeTo(BrowserScreen.class, bundle);
    }
}
