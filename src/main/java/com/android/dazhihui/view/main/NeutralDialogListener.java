/*
 * Dialog button listener tied to a MyStockEditorScreen whose click handler takes no action for any
 * button.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class NeutralDialogListener implements DialogInterface.OnClickListener {
    final MyStockEditorScreen screen;

    NeutralDialogListener(MyStockEditorScreen myStockEditorScreen) {
        this.screen = myStockEditorScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
