package com.android.dazhihui.trade.ggt;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-down refresh of the holdings: allowed while the list is scrolled to its top, it reloads
 * the account totals and the holdings from the first row (the 888 reply ends the refresh).
 */
class RefreshHandler implements PtrHandler {
    final GGTHolding holding;

    RefreshHandler(GGTHolding holding) {
        this.holding = holding;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        holding.pageOffset = 0;
        holding.requestHoldings();
    }
}
