/*
 * Routes a dialog button click to the wrapped ConfirmDialog's cancel method, passing along the
 * clicked dialog and the button index unchanged.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Dialog 监听器
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDialogClickListener( ConfirmDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is qualified with this because the parameter of the same name shadows it
        // inside onClick.
        this.dialog.cancel(dialog, which);
    }
}
