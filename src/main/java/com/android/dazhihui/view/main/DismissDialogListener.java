/*
 * Dialog button listener tied to a MyStockEditorScreen whose click handler does nothing,
 * regardless of which button fired.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyStockEditorScreen screen;

    DismissDialogListener(MyStockEditorScreen myStockEditorScreen) {
        this.screen = myStockEditorScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
