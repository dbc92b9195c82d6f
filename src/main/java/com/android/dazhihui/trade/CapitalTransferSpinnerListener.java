/*
 * Keeps CapitalTransfer.index in step with the spinner and refreshes the amount display on every
 * selection.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class CapitalTransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CapitalTransfer capitalTransfer;

    CapitalTransferSpinnerListener(final CapitalTransfer capitalTransfer) {
        this.capitalTransfer = capitalTransfer;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // index is set before updateAmountInfo runs, so the refresh uses the new position.
        this.capitalTransfer.index = position;
        this.capitalTransfer.updateAmountInfo();
    }

    /**
     * Losing the selection leaves index and the shown amounts as they were.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> arg0) {
    }
}
