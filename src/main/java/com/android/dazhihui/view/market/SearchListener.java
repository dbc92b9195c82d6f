/*
 * On a tap of the quote screen's search button, opens the stock search screen through the
 * activity's changeTo, with no extras.
 */
package com.android.dazhihui.view.market;

import android.view.View;

import com.android.dazhihui.view.SearchStockScreen;

/** Opens the stock search. */
class SearchListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    SearchListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeTo(SearchStockScreen.class);
    }
}
