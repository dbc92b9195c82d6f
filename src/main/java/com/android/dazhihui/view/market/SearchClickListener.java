/*
 * On a tap of the more-deals screen's search button, opens the stock search screen through that
 * activity's changeTo, with no extras.
 */
package com.android.dazhihui.view.market;

import android.view.View;

import com.android.dazhihui.view.SearchStockScreen;

/** Opens the stock search from the more-deals screen. */
class SearchClickListener implements View.OnClickListener {
    private final Level2MoreDealHistoryActivity activity;

    SearchClickListener(Level2MoreDealHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeTo(SearchStockScreen.class);
    }
}
