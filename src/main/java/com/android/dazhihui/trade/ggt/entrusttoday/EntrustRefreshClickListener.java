package com.android.dazhihui.trade.ggt.entrusttoday;

import android.view.View;

/**
 * The refresh button reloads the tab on screen.
 */
class EntrustRefreshClickListener implements View.OnClickListener {
    final GGTEntrustTodayQuery query;

    EntrustRefreshClickListener(GGTEntrustTodayQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        query.refreshCurrentPage();
    }
}
