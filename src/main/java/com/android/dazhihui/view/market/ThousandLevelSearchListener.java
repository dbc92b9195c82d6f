/*
 * On a tap of the thousand-level screen's search button, opens the stock search screen through
 * that activity's changeTo, with no extras.
 */
package com.android.dazhihui.view.market;

import android.view.View;

import com.android.dazhihui.view.SearchStockScreen;

/** Opens the stock search from the thousand-level screen. */
class ThousandLevelSearchListener implements View.OnClickListener {
    private final ThousandLevelActivity activity;

    ThousandLevelSearchListener(ThousandLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeTo(SearchStockScreen.class);
    }
}
