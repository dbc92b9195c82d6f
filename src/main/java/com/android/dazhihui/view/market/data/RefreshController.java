package com.android.dazhihui.view.market.data;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh of the quote page: the page hands over its pulled view, and the first reply
 * after the pull ends the refresh.
 */
public class RefreshController {
    private static RefreshController sInstance;
    private PullToRefreshBase<?> view;

    public static synchronized RefreshController getInstance() {
        if (sInstance == null) {
            sInstance = new RefreshController();
        }
        return sInstance;
    }

    public void setView(PullToRefreshBase<?> view) {
        this.view = view;
    }

    public void cancelRefresh() {
        if (view != null) {
            view.onRefreshComplete();
        }
    }
}
