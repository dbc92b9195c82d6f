/*
 * Dialog button handler that sends the CapitalTable screen to its sell flow by calling goToSell,
 * whichever button was pressed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CapitalTableSellListener implements DialogInterface.OnClickListener {
    final CapitalTable capitalTable;

    CapitalTableSellListener(final CapitalTable capital_Table) {
        this.capitalTable = capital_Table;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        capitalTable.goToSell();
    }
}
