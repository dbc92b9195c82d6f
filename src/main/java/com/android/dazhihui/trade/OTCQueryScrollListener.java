/*
 * Pages the OTC query list only when scrolling comes to rest. The number of rows already loaded is
 * used as the start offset of the next request.
 */
package com.android.dazhihui.trade;

import android.widget.AbsListView;

/**
 * OTC 查询结果列表：滚到底部且还有未载入的记录（1289 总数）时，从已载入的条数起接着查下一页。
 */
class OTCQueryScrollListener implements AbsListView.OnScrollListener {
    final OTCQuery query;

    OTCQueryScrollListener(OTCQuery query) {
        this.query = query;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || view.getAdapter() == null) {
            return;
        }
        int loaded = view.getAdapter().getCount();
        // Example: with 20 rows loaded, last visible index 19 and a recordCount of 45, sendId
        // becomes 20 and the next page is requested. Once 45 rows are loaded, nothing more is
        // sent.
        if (view.getLastVisiblePosition() >= loaded - 1 && loaded < this.query.recordCount) {
            this.query.sendId = loaded;
            this.query.requestByType();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
