package com.android.dazhihui.view.market;

/** Polls the newest deals every 3 s while the more-deals screen lives. */
class AutoRefreshRunnable implements Runnable {
    private final Level2MoreDealHistoryActivity activity;

    AutoRefreshRunnable(Level2MoreDealHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.autoRefreshDealHistory();
        activity.handler.postDelayed(this, 3000L);
    }
}
