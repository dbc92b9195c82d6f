/*
 * Click handler that copies the table control's current selection into CancelTable.index before
 * calling isConfirm, so isConfirm sees the row selected at the time of the click.
 */
package com.android.dazhihui.trade;

import android.view.View;

class CancelTableConfirmClickListener implements View.OnClickListener {
    final CancelTable cancelTable;

    CancelTableConfirmClickListener(final CancelTable cancelTable) {
        this.cancelTable = cancelTable;
    }

    @Override
    public void onClick(final View v) {
        this.cancelTable.index = cancelTable.tableCtrl.getSelection();
        this.cancelTable.isConfirm();
    }
}
