/*
 * Observer that receives static stock data from the data manager. It pushes that data into both
 * chart controls, the price title, the stock-type control and the hosting MinuteScreen. When the
 * flag is true it also rebuilds the view for the stock type and refreshes the custom header.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.MinDataManager;

class MinuteDataObserver implements MinDataManager.DataObserve {
    final MinuteFragment fragment;

    MinuteDataObserver(MinuteFragment minutefragment) {

        fragment = minutefragment;
    }

    @Override
    public void staticDataChanged(boolean flag) {
        int ai[] = fragment.mDataManager.getStaticData();
        fragment.minWCtrl.setFutureStaticData(ai);
        fragment.mMinuteCtrl.setFutureStaticData(ai);
        // Reads ai[3] and ai[1], so the static data array must hold at least four entries.
        fragment.mTlineTitle.setPrice(fragment.mDataManager.getStockCode(), fragment.mDataManager.getStockType(), ai[3], ai[1]);
        fragment.mMinuteContrl.setStockType(fragment.mDataManager.getStockType(), fragment.mDataManager.getMarket());
        ((MinuteScreen) fragment.mWManager).setStockInfo(fragment.mDataManager.getStockCode(),
                fragment.mDataManager.getStockType());
        if (flag) {
                fragment.updateView(fragment.mDataManager.getStockType());
                fragment.mCustomHeader.refresh(fragment.mWManager, fragment, true);
        }
    }
}
