/*
 * Handles taps in RegionTable's region list. Picking an unchecked item stores its depart number as
 * the region and requests the department table.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.n.data.BizDepartElement;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

    final RegionTable regionTable;

    RegionItemClickListener(RegionTable regionTable) {
        this.regionTable = regionTable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.regionTable.mRegionAdapter != null) {
            BizDepartElement item = this.regionTable.mRegionAdapter.getOneItem(position);
            // Tapping an item that is already checked sends nothing, but selectPosition is updated
            // in both cases.
            if (!item.isChecked()) {
                this.regionTable.region = item.getDepartNum();
                this.regionTable.sendDepartTable();
            }
            this.regionTable.selectPosition = position;
        }
    }
}
