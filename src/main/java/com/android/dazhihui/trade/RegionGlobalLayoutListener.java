/*
 * Calls RegionTable.reSetLvDepartSize on every global layout pass of the view tree it is
 * registered with, so the sizing follows each layout.
 */
package com.android.dazhihui.trade;

import android.view.ViewTreeObserver;

class RegionGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RegionTable regionTable;

    RegionGlobalLayoutListener(RegionTable regionTable) {
        this.regionTable = regionTable;
    }

    @Override
    public void onGlobalLayout() {
        this.regionTable.reSetLvDepartSize();
    }
}
