package com.android.dazhihui.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.screen.NewMainScreen;

/**
 * Close icon of the fingerprint screen: leaves fingerprint login and returns to the main screen,
 * as the back key does.
 */
class BackClickListener implements View.OnClickListener {
    final FingerPrintBackActivity activity;

    BackClickListener(FingerPrintBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TradeHelper.isFingerPrintLogin = false;
        Bundle bundles = new Bundle();
        bundles.putInt("page_index", -1);
        Intent intent = new Intent();
        intent.setClass(activity, NewMainScreen.class);
        intent.putExtras(bundles);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
