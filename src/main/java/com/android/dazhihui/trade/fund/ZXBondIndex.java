package com.android.dazhihui.trade.fund;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.BrowserScreen;

/**
 * 理财市场: the wealth products market opened from the footer of a wealth holdings list
 * (FinancialDetailActivity, with "screenId" naming the entry). Like the fund centre's footer it
 * shows the fund market page (FormatUtils.fundMarketUrl) in the browser screen, which takes its
 * place.
 */
public class ZXBondIndex extends WindowsManager {

    @Override
    public void init() {
        Bundle extras = getIntent().getExtras();
        screenId = extras == null ? 0 : extras.getInt("screenId", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("api_type", 11);
        bundle.putString("nexturl", FormatUtils.fundMarketUrl);
        changeTo(BrowserScreen.class, bundle);
        finish();
    }
}
