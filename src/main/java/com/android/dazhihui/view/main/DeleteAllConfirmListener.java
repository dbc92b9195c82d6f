/*
 * Dialog button listener that, on any click, asks the screen's mAdapter to delete all entries; the
 * which argument is ignored.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final MyStockEditorScreen screen;

    DeleteAllConfirmListener(MyStockEditorScreen myStockEditorScreen) {
        this.screen = myStockEditorScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.screen.mAdapter.deleteAll();
    }
}
