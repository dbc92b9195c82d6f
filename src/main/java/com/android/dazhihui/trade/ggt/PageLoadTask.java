package com.android.dazhihui.trade.ggt;

/**
 * Posted when a buy/sell page is shown for the first time: the page then loads.
 */
class PageLoadTask implements Runnable {
    final GGTEntrust entrust;
    final GgtEntrustPage page;

    PageLoadTask(GGTEntrust entrust, GgtEntrustPage page) {
        this.entrust = entrust;
        this.page = page;
    }

    @Override
    public void run() {
        if (!entrust.isFinishing()) {
            page.onPageShown();
        }
    }
}
