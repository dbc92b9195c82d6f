/*
 * Dialog button listener tied to a MyStockEditorScreen whose click handler takes no action,
 * whichever button was pressed.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final MyStockEditorScreen screen;

    CloseDialogListener(MyStockEditorScreen myStockEditorScreen) {
        this.screen = myStockEditorScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
