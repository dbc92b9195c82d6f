/*
 * Dismisses the dialog on click and does nothing else. The stored GGTVoteDeclare is not used by
 * the click.
 */
package com.android.dazhihui.trade.ggt.vote;

import android.content.DialogInterface;

/**
 * Closes the add-proposal dialog without adding anything.
 */
class AddBillCancelListener implements DialogInterface.OnClickListener {
    final GGTVoteDeclare declare;

    AddBillCancelListener(GGTVoteDeclare declare) {
        this.declare = declare;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
