/*
 * On an account spinner selection, stores the position and reloads quotes when the chosen account
 * matches a different stock list entry.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MarEntrustSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MarEntrust entrust;

    MarEntrustSpinnerListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.entrust.spinnerId = position;
        // spinnerId is set before getStockAccount runs. mCurrAccounts is overwritten on every
        // selection, even when the loop below finds no match.
        this.entrust.mCurrAccounts = this.entrust.getStockAccount();
        if (this.entrust.stockList != null && this.entrust.stockList.size() > 0 && this.entrust.mCurrAccounts != null && this.entrust.mCurrAccounts.length > 0) {
            for (int i = 0; i < this.entrust.stockList.size(); i++) {
                // A row matches when its "1021" value equals the first current account and the row
                // is not already selected. Each match sets the position, resets onlyone to 0,
                // clears the code data and reloads quotes. The loop does not break, so with
                // duplicate matches each one triggers a reload and the last one wins.
                if (((Map) this.entrust.stockList.get(i)).get("1021").equals(this.entrust.mCurrAccounts[0]) && i != this.entrust.stockList_selectPosition) {
                    this.entrust.stockList_selectPosition = i;
                    this.entrust.onlyone = 0;
                    this.entrust.clearAllDataInCode();
                    this.entrust.loadHangQingData();
                }
            }
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
