/*
 * Finishes the GGTEntrustTodayQuery it was built with.
 */
package com.android.dazhihui.trade.ggt.entrusttoday;

import android.view.View;

/**
 * The back arrow closes today's orders.
 */
class EntrustBackClickListener implements View.OnClickListener {
    final GGTEntrustTodayQuery query;

    EntrustBackClickListener(GGTEntrustTodayQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        query.finish();
    }
}
