/*
 * Moves from RegionTable to TradeLogin, passing null type and account plus the selected depart
 * number, registers RegionTable with TradeLogin.setInstance, and then closes the region screen.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class RegionLoginClickListener implements View.OnClickListener {

    final RegionTable regionTable;

    RegionLoginClickListener(RegionTable regionTable) {
        this.regionTable = regionTable;
    }

    @Override
    public void onClick(View v) {
        Bundle bd = new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("type", null);
        bundle.putString("account", null);
        // If either adapter is missing, depart is an empty string; otherwise it comes from the
        // department adapter's selected item.
        if (this.regionTable.mDepartAdapter == null || this.regionTable.mRegionAdapter == null) {
            bundle.putString("depart", "");
        } else {
            bundle.putString("depart", this.regionTable.mDepartAdapter.getSelectedItem().getDepartNum());
        }
        this.regionTable.changeTo(TradeLogin.class, bundle);
        TradeLogin.setInstance(this.regionTable);
        this.regionTable.finish();
    }
}
