/*
 * Marks the tapped row as selected in RegionTable's department adapter; taps that arrive before
 * that adapter exists are ignored.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class DepartItemClickListener implements AdapterView.OnItemClickListener {

    final RegionTable regionTable;

    DepartItemClickListener(RegionTable regionTable) {
        this.regionTable = regionTable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.regionTable.mDepartAdapter != null) {
            this.regionTable.mDepartAdapter.setSelectItem(position);
        }
    }
}
