package com.android.dazhihui.view.market;

import android.widget.AbsListView;

/**
 * While the deal list moves no request is made; when it comes to rest at its last row the next
 * page is asked for.
 */
class DealHistoryScrollListener implements AbsListView.OnScrollListener {
    private final Level2MoreDealHistoryActivity activity;

    DealHistoryScrollListener(Level2MoreDealHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.requestPending = scrollState != SCROLL_STATE_IDLE;
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            activity.requestDealHistory();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
