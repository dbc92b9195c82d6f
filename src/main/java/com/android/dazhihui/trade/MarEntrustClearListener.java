/*
 * Clears the entrust screen's input on a click by handing the work entirely to
 * MarEntrust.clearAllData.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustClearListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustClearListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.clearAllData();
    }
}
