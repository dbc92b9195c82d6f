/*
 * Ignores which dialog button index it receives and calls sendTable on the BaiyinCancelTable it
 * was built with.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class CancelTableConfirmListener implements DialogInterface.OnClickListener {
    final BaiyinCancelTable table;

    CancelTableConfirmListener(BaiyinCancelTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        table.sendTable();
    }
}
