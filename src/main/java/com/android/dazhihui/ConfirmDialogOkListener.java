/*
 * Forwards a dialog button click to the ConfirmDialog's ok method, passing the clicked dialog and
 * button index through unchanged.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDialogOkListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialog.ok(dialog, which);
    }
}
